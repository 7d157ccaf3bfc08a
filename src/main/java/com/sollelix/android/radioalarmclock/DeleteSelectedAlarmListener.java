/*
 * Confirms deleting the alarm whose id a long press stored in selectedAlarmId. The matching stored
 * alarm is cancelled and deleted, then the adapter and views are refreshed and dialog 65537 is
 * removed.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.ArrayList;

final class DeleteSelectedAlarmListener implements DialogInterface.OnClickListener {
	final SettingsAlarmEditListActivity activity;

	DeleteSelectedAlarmListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DeleteSelectedAlarmListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BaseActivity.playClickSound();
		this.activity.dialogShowing = false;
		if (this.activity.database != null) {
			ArrayList<AlarmEntity> mAlarms = this.activity.database.open().getAlarms();
			for (AlarmEntity alarm : mAlarms) {
				// The full list is scanned to get the entity that cancelAlarm needs. If no alarm
				// matches, nothing is cancelled or deleted.
				if (this.activity.selectedAlarmId == alarm.id) {
					this.activity.cancelAlarm(alarm);
					this.activity.database.open().deleteAlarm(this.activity.selectedAlarmId);
				}
			}
		}
		this.activity.alarmAdapter.notifyDataSetChanged();
		this.activity.updateViews();
		this.activity.removeDialog(65537);
	}

}
