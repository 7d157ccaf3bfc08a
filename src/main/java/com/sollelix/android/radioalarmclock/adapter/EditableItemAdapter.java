package com.sollelix.android.radioalarmclock.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose items can be moved by dragging (see {@link EditableListView}).
 */
public interface EditableItemAdapter {
	Object getItem(int position);

	/**
	 * Puts an item at a position; used when items are reordered by dragging.
	 */
	void setItem(int position, Object item);

	View getView(int position, View convertView, ViewGroup parent);
}
