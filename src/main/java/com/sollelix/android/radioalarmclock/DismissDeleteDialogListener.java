/*
 * Handles a button of the delete-one dialog that deletes nothing. It clears the showing flag,
 * plays the click sound, dismisses the dialog and removes dialog 65537.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissDeleteDialogListener implements DialogInterface.OnClickListener {
	final SettingsAlarmEditListActivity activity;

	DismissDeleteDialogListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DismissDeleteDialogListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dialogShowing = false;
		BaseActivity.playClickSound();
		dialog.dismiss();
		this.activity.removeDialog(65537);
	}

}
