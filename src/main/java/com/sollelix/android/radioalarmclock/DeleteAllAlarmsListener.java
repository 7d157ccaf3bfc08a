/*
 * Confirms the delete-all dialog (id 65536). Every stored alarm is cancelled, all alarm rows are
 * deleted, then the edit list is refreshed and the dialog is removed.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.ArrayList;

final class DeleteAllAlarmsListener implements DialogInterface.OnClickListener {
	final SettingsAlarmEditListActivity activity;

	DeleteAllAlarmsListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DeleteAllAlarmsListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dialogShowing = false;
		BaseActivity.playClickSound();
		if (this.activity.database != null) {
			ArrayList<AlarmEntity> mAlarms = this.activity.database.open().getAlarms();
			// The alarms are cancelled before the delete, while their entities can still be read
			// back from the database.
			for (AlarmEntity alarm : mAlarms) {
				this.activity.cancelAlarm(alarm);
			}
			this.activity.database.open().deleteAllAlarms();
		}
		// The views are refreshed even when the database is null and nothing was deleted.
		this.activity.updateViews();
		this.activity.removeDialog(65536);
	}

}
