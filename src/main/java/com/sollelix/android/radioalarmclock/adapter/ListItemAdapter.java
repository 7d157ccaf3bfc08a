package com.sollelix.android.radioalarmclock.adapter;

/**
 * An adapter whose rows switch between the normal and the edit layout.
 */
public interface ListItemAdapter {
	/**
	 * true switches the rows to the edit layout, false back to the normal one.
	 */
	void setEditable(boolean editable);
}
