package com.sollelix.android.radioalarmclock.adapter;

import android.widget.BaseAdapter;

/**
 * A section of a {@link CompositeAdapter} whose rows can be edited and moved.
 */
public abstract class SectionAdapter extends BaseAdapter implements ListItemAdapter, EditableItemAdapter {
	@Override
	public abstract void setItem(int position, Object item);

	// Subclasses take the edit flag under one of these names
	public void setEditMode(boolean editMode) {
	}

	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setEditable(boolean editable) {
		// Both hooks get the same flag, so a subclass overrides whichever one it uses.
		setEditMode(editable);
		setSelectable(editable);
	}

	public final void refreshSections() {
		notifyDataSetChanged();
	}
}
