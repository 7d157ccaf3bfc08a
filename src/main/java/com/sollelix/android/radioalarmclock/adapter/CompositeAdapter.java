/*
 * Presents several section adapters as one list in which each section shows a header row followed
 * by its own rows, so a section of n rows takes n + 1 positions. Every position lookup walks the
 * sections in the order addSection added them and subtracts each section's size until the position
 * falls inside one. View types are offset so that type 0 stays reserved for headers. Changes in
 * any section are forwarded as a change of the whole list.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.sollelix.android.radioalarmclock.R;

import java.util.ArrayList;

/**
 * A list adapter made of sections, each a title header followed by the rows of its own adapter.
 * Every row is tagged with its section adapter ({@code R.id.adapter}); a header has no item.
 */
public abstract class CompositeAdapter extends BaseAdapter implements ListItemAdapter, EditableItemAdapter {
	private static final int TYPE_HEADER = 0;
	private final ArrayList<String> headers = new ArrayList<String>();
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();
	// A change in a section is a change of the whole list
	private final DataSetObserver sectionObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public CompositeAdapter() {
	}

	public void addSection(String header, Adapter adapter) {
		headers.add(header);
		sections.add(adapter);
		// Registering here is what makes changes inside a section redraw the composite list.
		adapter.registerDataSetObserver(sectionObserver);
	}

	protected abstract View newHeaderView(String header, View convertView, ViewGroup parent);

	@Override
	public Object getItem(int position) {
		for (Adapter adapter : sections) {
			// Example: sections of 2 and 3 rows give header 0, rows 1-2, header 3 and rows 4-6;
			// position 5 drops to 2 after the first section and becomes row 1 of the second.
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return null;
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}
			position -= size;
		}
		// A position past the last row gives null, the same as a header.
		return null;
	}

	@Override
	public void setItem(int position, Object item) {
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			// A header position stores nothing, and neither does a section that is not an
			// EditableItemAdapter.
			if (position > 0 && position < size) {
				if (adapter instanceof EditableItemAdapter) {
					((EditableItemAdapter) adapter).setItem(position - 1, item);
				}
				return;
			}
			position -= size;
		}
	}

	@Override
	public void setEditable(boolean editable) {
		for (Adapter adapter : sections) {
			if (adapter instanceof ListItemAdapter) {
				((ListItemAdapter) adapter).setEditable(editable);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Starts at 1 for the shared header type so the count covers every type getItemViewType
		// returns.
		int total = 1;
		for (Adapter adapter : sections) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				// Example: if the first section has 2 types, the second section's type 0 becomes 1
				// + 2 = 3.
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Type 0 marks header rows, which are therefore not clickable.
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return newHeaderView(headers.get(i), convertView, parent);
			}
			if (position < size) {
				View row = adapter.getView(position - 1, convertView, parent);
				// The tag lets later code find which section owns a row.
				row.setTag(R.id.adapter, adapter);
				return row;
			}
			position -= size;
		}
		return null;
	}
}
