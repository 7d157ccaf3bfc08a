/*
 * Runs when the delete-all dialog is cancelled, for example with the back key. It clears the
 * showing flag and removes dialog 65536, so that a later show builds it again.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DeleteAllDismissListener implements DialogInterface.OnCancelListener {
	final SettingsAlarmEditListActivity activity;

	DeleteAllDismissListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DeleteAllDismissListener

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.dialogShowing = false;
		this.activity.removeDialog(65536);
	}

}
