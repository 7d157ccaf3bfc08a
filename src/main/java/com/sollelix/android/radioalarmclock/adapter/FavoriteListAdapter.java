/*
 * Shows the favourite stations as one editable section: in normal mode a tap plays the station and
 * the icon is a star, while in edit mode the icon deletes and a drag handle appears. Unstarring
 * goes through deleteFavorite(Favorite), which removes or downgrades the database row and records
 * the favourite in removed, so its star is drawn empty while it stays listed; addFavorite reverses
 * this. Star and delete taps are only passed on to the FavoriteListener. A null entry in favorites
 * is drawn as a blank row.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.ServerLogger;

import java.util.ArrayList;

/**
 * The favourite stations: play on a tap, star to remove or add back; in edit mode delete and drag.
 */
public final class FavoriteListAdapter extends SectionAdapter {
	private final BaseActivity activity;
	private final LayoutInflater inflater;
	private final ChannelDatabase database;
	private final Preferences preferences;
	private ArrayList<Favorite> favorites;
	private final ArrayList<Favorite> removed = new ArrayList<Favorite>(); // unstarred, still listed
	private boolean editable;
	private FavoriteListener listener;

	public FavoriteListAdapter(BaseActivity activity, ArrayList<Favorite> favorites) {
		this.activity = activity;
		this.favorites = favorites;
		this.inflater = LayoutInflater.from(activity);
		this.database = new ChannelDatabase(activity);
		this.preferences = new Preferences(activity);
	}

	public void setFavoriteListener(FavoriteListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEditMode(boolean editMode) {
		this.editable = editMode;
	}

	public ArrayList<Favorite> getFavorites() {
		return favorites;
	}

	public void setFavorites(ArrayList<Favorite> items) {
		favorites = items;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/** Plays the favourite of a tapped row. */
	public void onRowClick(View row) {
		// The tag is set in getView.
		Favorite favorite = (Favorite) row.getTag(R.id.obj);
		if (favorite != null && !editable) {
			activity.playUrl(favorite.channel, favorite.name);
			// Redraws the rows so their play icons are checked again.
			notifyDataSetChanged();
		}
	}

	/** Deletes the favourite from the database. */
	public void deleteFavorite(int uid) {
		database.open().deleteFavorite(uid);
	}

	/** Stars an unstarred favourite again. */
	public void addFavorite(Favorite favorite) {
		// Opens the database before any other call on it in this method.
		favorite.sort = database.open().getNextFavoriteSort();
		if ("self".equals(favorite.type)) { // a station of one's own is still in my stations
			favorite.type = "self_on";
			database.updateFavorite(favorite);
		} else if (database.insertFavorite(favorite)) {
			// Reads the row back by channel to learn the uid the insert assigned, so a later
			// deleteFavorite(Favorite) removes the right row.
			Favorite stored = database.getFavoritesByChannel(favorite.channel).get(0);
			favorite.uid = stored.uid;
			ServerLogger.sendFavoriteLog(favorite.cid);
		}
		// ArrayList.remove matches by equals, which brings the star back to filled.
		removed.remove(favorite);
	}

	/** Unstars a favourite: out of the database, still listed until the screen reloads. */
	public void deleteFavorite(Favorite favorite) {
		if ("self_on".equals(favorite.type)) { // a station of one's own stays in my stations
			favorite.type = "self";
			database.open().updateFavorite(favorite);
		} else {
			database.open().deleteFavorite(favorite.uid);
		}
		// Keeps the favourite listed, drawn with an empty star, until the list is reloaded.
		removed.add(favorite);
	}

	@Override
	public void setItem(int position, Object item) {
		// Only the in-memory list changes; nothing is written to the database here.
		favorites.set(position, (Favorite) item);
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row that has no drag icon came from another layout, so a fresh row is
		// inflated.
		if (row == null || row.findViewById(R.id.drag_icon) == null) {
			row = inflater.inflate(R.layout.radio_channel_editable_list_row, parent, false);
		}
		final Favorite favorite = favorites.get(position);
		TextView title = (TextView) row.findViewById(R.id.main_title);
		TextView genre = (TextView) row.findViewById(R.id.contents_genre);
		ImageView icon = (ImageView) row.findViewById(R.id.icon_image_view);
		ImageView playIcon = (ImageView) row.findViewById(R.id.play_icon_image_view);
		row.findViewById(R.id.item_view).setBackgroundResource(R.drawable.list_btn_mid_selector);
		row.findViewById(R.id.drag_icon).setVisibility(editable ? View.VISIBLE : View.GONE);
		row.setTag(R.id.obj, favorite);
		if (favorite == null) { // the slot of the item being dragged
			title.setText("");
			genre.setText("");
			icon.setVisibility(View.INVISIBLE);
			playIcon.setVisibility(View.INVISIBLE);
			return row;
		}
		title.setText(favorite.name);
		genre.setText(favorite.genre);
		icon.setVisibility(View.VISIBLE);
		if (editable) {
			icon.setImageResource(android.R.drawable.ic_delete);
			icon.setSelected(false);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onFavoriteChanged(favorite);
					}
				}
			});
		} else {
			icon.setImageResource(R.drawable.channel_star);
			// The star is filled unless the favourite is in removed.
			icon.setSelected(!removed.contains(favorite));
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The int goes to the listener as a dialog id: 4098 while the favourite is
						// unstarred, 65536 while it is starred.
						listener.onFavoritePositionChanged(favorite, removed.contains(favorite) ? 4098 : 65536);
					}
				}
			});
		}
		// The match is by station name against the stored current station, so two favourites with
		// the same name would both show the icon.
		boolean playing = RadioAlarmApplication.isPlaying()
				&& favorite.name.equals(preferences.getString("CURRENT_PLAY_STATION_NAME_KEY", ""));
		playIcon.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
}
