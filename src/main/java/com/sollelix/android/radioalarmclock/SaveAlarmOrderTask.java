/*
 * Stores the adapter's current list order as each alarm's sort value and saves every alarm. It
 * then tells the activity the alarms were reordered and finishes the activity.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.ArrayList;

final class SaveAlarmOrderTask implements Runnable {
	final SettingsAlarmEditListActivity activity;

	SaveAlarmOrderTask(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end SaveAlarmOrderTask

	@Override
	public final void run() {
		ArrayList<AlarmEntity> alarms = this.activity.alarmAdapter.getAlarms();
		this.activity.database.open();

		// store the current list position as the sort order
		int length = alarms.size();
		// For example, three alarms get sort 0, 1 and 2 in their on-screen order.
		for (int i = 0; i < length; i++) {
			AlarmEntity alarm = alarms.get(i);
			alarm.sort = i;
			this.activity.database.updateAlarm(alarm);
		}

		this.activity.onAlarmsReordered();
		// finish runs only after every alarm has been saved and the activity notified.
		this.activity.finish();
	}

}
