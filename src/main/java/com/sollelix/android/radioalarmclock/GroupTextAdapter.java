/*
 * Builds the section header views for the composite edit list. Each header inflates group_text,
 * whose root must be a TextView, and shows the header string. A recycled view is reused with only
 * its text replaced.
 */
package com.sollelix.android.radioalarmclock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;

final class GroupTextAdapter extends CompositeAdapter {
	final SettingsAlarmEditListActivity activity;

	GroupTextAdapter(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end GroupTextAdapter

	@Override
	protected final View newHeaderView(String header, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.group_text, parent, false);
		}

		((TextView) convertView).setText(header);
		return convertView;
	}

}
