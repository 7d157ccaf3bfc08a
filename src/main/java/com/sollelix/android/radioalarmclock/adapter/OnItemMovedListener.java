package com.sollelix.android.radioalarmclock.adapter;

/**
 * Told when {@link EditableListView} moved an item by dragging.
 */
public interface OnItemMovedListener {
	/**
	 * Called after a drag has put the item at its new position.
	 */
	void onItemMoved();
}
