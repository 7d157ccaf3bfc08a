/*
 * Handles a button of the delete-all dialog (id 65536) that deletes nothing. It clears the showing
 * flag, plays the click sound and removes the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DeleteAllCancelListener implements DialogInterface.OnClickListener {
	final SettingsAlarmEditListActivity activity;

	DeleteAllCancelListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DeleteAllCancelListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dialogShowing = false;
		BaseActivity.playClickSound();
		this.activity.removeDialog(65536);
	}

}
