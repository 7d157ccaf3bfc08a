package com.sollelix.android.radioalarmclock.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.ChannelSearchListTabActivity;
import com.sollelix.android.radioalarmclock.MyChannelListActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.Utilities;

import java.util.ArrayList;

/**
 * The station categories of {@code R.array.radio_select_array}: by country, by genre, SHOUTcast, my stations.
 */
public final class CategoryAdapter extends BaseAdapter {
	private static final String GENRE_LIST_URL = "http://api.shoutcast.com/genre/primary?";
	private final BaseActivity activity;
	private final ArrayList<String> categories;
	private final boolean forPlay;
	private final LayoutInflater inflater;

	public CategoryAdapter(BaseActivity activity, ArrayList<String> categories, boolean forPlay) {
		this.activity = activity;
		this.categories = categories;
		this.forPlay = forPlay;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Opens the category of a tapped row.
	 *
	 * @param radioType 1 sleep timer sound, 2 play, 3 alarm sound
	 */
	public void openCategory(View row, int radioType) {
		// The position comes from the tag that getView sets; a row without that tag cannot be
		// unboxed.
		int position = (Integer) row.getTag(R.id.position);
		Intent intent;
		// Position 3 opens my stations, which gets only the title extra and no radioType, forPlay
		// or sleep timer flag.
		if (position == 3) {
			intent = new Intent(activity, MyChannelListActivity.class);
		} else {
			intent = new Intent(activity, ChannelSearchListTabActivity.class);
			if (position == 0) {
				intent.putExtra("dataType", "CHANNEL_TYPE_COUNTRY").putExtra("url", "CHANNEL_TYPE_COUNTRY");
			} else if (position == 1) {
				intent.putExtra("dataType", "CHANNEL_TYPE_GENRE").putExtra("url", "CHANNEL_TYPE_GENRE");
			} else {
				// Any position other than 0, 1 and 3 opens the SHOUTcast genre list, with the API
				// key appended to its URL.
				intent.putExtra("dataType", "json").putExtra("url", Utilities.appendApiKey(GENRE_LIST_URL));
			}
			intent.putExtra("radioType", radioType);
			intent.putExtra("forPlay", forPlay);
			// radioType 1 is the sleep timer sound.
			intent.putExtra("isSleepTimer", radioType == 1);
		}
		intent.putExtra("title", categories.get(position));
		// Only play (2) starts without a result; sleep timer and alarm wait on request code 1000
		// for the chosen station.
		if (radioType == 2) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, 1000);
		}
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.radio_channel_list_row, parent, false);
			// The background is set only when inflating; recycled rows keep it.
			row.findViewById(R.id.item_view).setBackgroundResource(R.drawable.list_btn_mid_selector);
		}
		((TextView) row.findViewById(R.id.contents_txt)).setText(categories.get(position));
		row.setTag(R.id.position, Integer.valueOf(position));
		row.setTag(R.id.obj, categories.get(position));
		return row;
	}
}
