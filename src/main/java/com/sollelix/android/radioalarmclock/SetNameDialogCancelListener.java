/*
 * Runs when the name dialog (id 1) is cancelled. It clears the name activity's showing flag and
 * removes the dialog, so a later show builds it again.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetNameDialogCancelListener implements DialogInterface.OnCancelListener {
	final SettingsAlarmNameActivity activity;

	SetNameDialogCancelListener(SettingsAlarmNameActivity activity) {
		this.activity = activity;
	} // end SetNameDialogCancelListener

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.dialogShowing = false;
		this.activity.removeDialog(1);

	}
}
