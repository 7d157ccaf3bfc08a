/*
 * Handles a button of the name dialog (id 1). It clears the showing flag, removes the dialog and
 * plays the click sound; nothing is read or saved here.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetNameDialogClickListener implements DialogInterface.OnClickListener {
	final SettingsAlarmNameActivity activity;

	SetNameDialogClickListener(SettingsAlarmNameActivity activity) {
		this.activity = activity;
	} // end SetNameDialogClickListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		this.activity.dialogShowing = false;
	 	this.activity.removeDialog(1);
		BaseActivity.playClickSound();
	}

}
