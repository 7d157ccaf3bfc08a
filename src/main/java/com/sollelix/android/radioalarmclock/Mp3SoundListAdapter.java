/*
 * Array adapter that shows local MP3 entries in SettingRowItem rows, with title and artist. It
 * tracks one selected position and draws that row as checked. Each bound row gets click listeners
 * that capture this adapter and the row index; those listeners go back through the fragment to
 * change the selection and play the file.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;
import com.sollelix.android.radioalarmclock.database.MP3List;

import java.util.ArrayList;
import java.util.List;

final class Mp3SoundListAdapter extends ArrayAdapter<MP3List> {

	final SettingsMp3SoundListFragment fragment;
	List<MP3List> items = new ArrayList<MP3List>();
	/**
	 * Starts at 0, so the first row shows as checked until the fragment sets another index. A
	 * value of -1 leaves every row unchecked.
	 */
	private int selectedPosition = 0;
	private LayoutInflater inflater;

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Redraws only when the value actually changes. Setting the current position again does
	 * nothing.
	 */
	public final void setSelectedPosition(int position) {
		if (this.selectedPosition != position) {
			this.selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	public Mp3SoundListAdapter(SettingsMp3SoundListFragment listFragment, Context context, List objs) {
		super(context, 0, objs);
		this.fragment = listFragment;
		// Keeps a reference to the list it was given rather than a copy. The fragment's mp3List
		// and these items are therefore the same object.
		this.items = objs;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the findViewById lookup happen only for new rows. Recycled rows take their
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.settings_mp3_sound_item, parent, false);

			Mp3ItemHolder tag = new Mp3ItemHolder(this);
			tag.rowItem = (SettingRowItem) convertView.findViewById(R.id.item_view_checkbox);
			convertView.setTag(tag);
		}

		// With a null or empty list the row is returned without being bound.
		if (items != null && items.size() > 0) {
			Mp3ItemHolder tag = (Mp3ItemHolder) convertView.getTag();
			tag.rowItem.setTitle(items.get(position).title);
			tag.rowItem.setSummary(items.get(position).artist);
			// Listeners are replaced on each bind because recycled rows move to new positions. An
			// old listener would otherwise act on the row's previous index.
			tag.rowItem.setOnClickListener(new Mp3ItemClickListener(this, position));
			tag.rowItem.setClickListener(new Mp3RightClickListener(this, position));

			// Exactly one row matches selectedPosition. Every other row is cleared explicitly, so
			// a recycled row never keeps an old check mark.
			if (position == selectedPosition) {
				tag.rowItem.setChecked(true);
				tag.rowItem.setSelectedState(true);
			} else {
				tag.rowItem.setChecked(false);
				tag.rowItem.setSelectedState(false);
			}
		}
		return convertView;
	}
}
