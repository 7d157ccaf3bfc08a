/*
 * Array adapter for the list of built-in timer sounds, one title string per row. It keeps a single
 * selected index and shows that row as checked. The click listeners bound to each row capture this
 * adapter and the row index, and reach back through TimerSoundListFragment to change the selection
 * and play the raw sound for that index.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

import java.util.ArrayList;
import java.util.List;

final class SettingsDefaultSoundListAdapter extends ArrayAdapter<String> {
	
	final TimerSoundListFragment fragment;
	private List<String> items = new ArrayList<String>();
	/**
	 * Defaults to the first sound, so row 0 shows checked until a caller sets another position.
	 */
	private int selectedPosition = 0;
	private LayoutInflater inflater;
	
	/**
	 * @return Returns the selected position
	 */
	public final int getSelectedPosition() {
		return this.selectedPosition;
	}
	
	/**
	 * Check the position as selected.
	 * 
	 * @param position selected position
	 */
	public final void setSelectedPosition(int position) {
		if (this.selectedPosition != position) {
			this.selectedPosition = position;
			// notifyDataSetChanged redraws the rows so getView can move the check mark. It is
			// skipped when the position is unchanged.
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The raw List is used as list of String titles; items refers to the caller's list rather than
	 * a copy.
	 */
	public SettingsDefaultSoundListAdapter(TimerSoundListFragment fragment, Context context, List items) {
		super(context, 0, items);
		this.fragment = fragment;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The row's SettingRowItem is looked up once and kept in the holder tag, so recycled views
		// skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.settings_default_sound_item, parent, false);
			
			DefaultSoundItemHolder tag = new DefaultSoundItemHolder(this);
			tag.rowItem = (SettingRowItem)convertView.findViewById(R.id.item_view_checkbox);
			convertView.setTag(tag);
		}
		
		// A null or empty list leaves the row unbound.
		if (items != null && items.size() > 0) {
			DefaultSoundItemHolder tag = (DefaultSoundItemHolder)convertView.getTag();
			tag.rowItem.setTitle(items.get(position));
			// New listeners are set on every bind so that a recycled row acts on its current
			// position, not the one it was first created for.
			tag.rowItem.setOnClickListener(new DefaultSoundItemClickListener(this, position));
			tag.rowItem.setClickListener(new DefaultSoundRightClickListener(this, position));
			
			// Both branches set the state, because a recycled row may still show the check from an
			// earlier position.
			if (position == selectedPosition)
				tag.rowItem.setChecked(true);
			else
				tag.rowItem.setChecked(false);
		}
		return convertView;
	}
}
