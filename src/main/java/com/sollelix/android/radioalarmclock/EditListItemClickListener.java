/*
 * Passes an item click in the edit list to the adapter. The adapter opens the settings screen only
 * for a row that carries an alarm while selection is on.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.AdapterView;

final class EditListItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsAlarmEditListActivity activity;

	EditListItemClickListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end EditListItemClickListener

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.alarmAdapter.openEditActivity(view);
	}

}
