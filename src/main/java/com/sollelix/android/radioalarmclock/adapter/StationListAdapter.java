/*
 * Lists stations given as maps with keys such as url, name, genre, type and uid, and fills each
 * row's star if the database holds a favourite with that url. A star tap adds a favourite at once;
 * if one already exists, it only stores the station in pendingRemoval and asks for confirmation,
 * and OK removes the favourites for that url. Because pendingRemoval stays in the adapter,
 * showRemoveDialog can build the dialog again later. selectSound either plays a row's station or
 * stores it in the activity's intent extras.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.ServerLogger;

import java.util.List;
import java.util.Map;

/**
 * A list of stations (maps from the database or from SHOUTcast) with a favourite star on each row.
 */
public final class StationListAdapter extends BaseAdapter {
	private final BaseActivity activity;
	private final List<?> items;
	private final boolean isTop;
	private final LayoutInflater inflater;
	private final ChannelDatabase database;
	private Map<?, ?> pendingRemoval; // the station whose "remove favourite" dialog is up
	private AlertDialog removeDialog;

	public StationListAdapter(BaseActivity activity, List<?> items, String dataType, boolean isTop) {
		this.activity = activity;
		this.items = items;
		this.isTop = isTop;
		this.inflater = LayoutInflater.from(activity);
		this.database = new ChannelDatabase(activity);
	}

	/**
	 * Plays the station of a tapped row, or (radioType 1 sleep timer, 3 alarm) hands it to the caller
	 * as the result extras of the activity.
	 */
	public void selectSound(View row, int radioType) {
		// The tag is set at the end of getView.
		Map<?, ?> item = (Map<?, ?>) row.getTag(R.id.obj);
		if (item == null) {
			return;
		}
		// String.valueOf turns a missing key into the text "null" rather than failing.
		String url = String.valueOf(item.get("url"));
		String name = String.valueOf(item.get("name"));
		if (radioType == 1 || radioType == 3) {
			activity.getIntent().putExtra("radio_url", url).putExtra("radio_station", name).putExtra("sound_type", 1);
		} else {
			activity.playUrl(url, name);
		}
	}

	/** Shows the "remove favourite" dialog again if it was up (after a rotation). */
	public void showRemoveDialog() {
		if (pendingRemoval == null) {
			return;
		}
		// Dismisses any earlier dialog first so that two are never stacked.
		if (removeDialog != null) {
			removeDialog.dismiss();
		}
		removeDialog = new AlertDialog.Builder(activity).setMessage(R.string.pop_remove_favorite)
				.setNegativeButton(R.string.com_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pendingRemoval = null;
					}
				}).setPositiveButton(R.string.com_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes each matching favourite, so several entries for one url all go.
						for (Favorite favorite : database.open().getFavoritesByChannel(String.valueOf(pendingRemoval.get("url")))) {
							database.deleteFavorite(favorite.uid);
						}
						pendingRemoval = null;
						notifyDataSetChanged();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancel and back both forget the station, so the dialog is not rebuilt.
						pendingRemoval = null;
					}
				}).show();
	}

	private void toggleFavorite(Map<?, ?> item) {
		String url = String.valueOf(item.get("url"));
		// An existing favourite for the url makes this tap a removal, which waits for
		// confirmation.
		if (database.open().getFavoritesByChannel(url).size() > 0) {
			pendingRemoval = item;
			showRemoveDialog();
			return;
		}
		Favorite favorite = new Favorite();
		favorite.type = String.valueOf(item.get("type"));
		favorite.name = String.valueOf(item.get("name"));
		favorite.channel = url;
		// A missing genre becomes empty text and a missing uid becomes cid -1; a uid that is not a
		// number throws NumberFormatException.
		favorite.genre = item.get("genre") == null ? "" : String.valueOf(item.get("genre"));
		favorite.cid = item.get("uid") == null ? -1 : Integer.parseInt(String.valueOf(item.get("uid")));
		favorite.sort = database.getNextFavoriteSort();
		// The server log is sent only when the insert reports success.
		if (database.insertFavorite(favorite)) {
			ServerLogger.sendFavoriteLog(favorite.cid);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Fixed parts of the shared layout are set up only when a row is first inflated; recycled
		// rows already have them.
		if (row == null) {
			row = inflater.inflate(R.layout.radio_channel_editable_list_row, parent, false);
			row.findViewById(R.id.item_view).setBackgroundResource(R.drawable.list_btn_mid_selector);
			row.findViewById(R.id.drag_icon).setVisibility(View.GONE);
			row.findViewById(R.id.play_icon_image_view).setVisibility(View.GONE);
		}
		final Map<?, ?> item = (Map<?, ?>) items.get(position);
		// With isTop, titles are numbered from 1, so position 0 shows "1. " before the name.
		String name = String.valueOf(item.get("name"));
		((TextView) row.findViewById(R.id.main_title)).setText(isTop ? (position + 1) + ". " + name : name);
		((TextView) row.findViewById(R.id.contents_genre)).setText(item.get("genre") == null ? "" : String.valueOf(item.get("genre")));
		ImageView star = (ImageView) row.findViewById(R.id.icon_image_view);
		star.setImageResource(R.drawable.channel_star);
		// Queries the database on every bind, so the star follows changes made elsewhere.
		star.setSelected(database.open().getFavoritesByChannel(String.valueOf(item.get("url"))).size() > 0);
		star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite(item);
			}
		});
		row.setTag(R.id.obj, item);
		return row;
	}
}
