/*
 * Runs when the delete-one dialog is cancelled. It clears the showing flag and removes dialog
 * 65537, leaving the alarm and selectedAlarmId untouched.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DeleteSelectedCancelListener implements DialogInterface.OnCancelListener {
	final SettingsAlarmEditListActivity activity;

	DeleteSelectedCancelListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DeleteSelectedCancelListener

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.dialogShowing = false;
		this.activity.removeDialog(65537);
	}

}
