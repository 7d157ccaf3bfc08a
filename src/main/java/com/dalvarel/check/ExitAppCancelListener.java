/*
 * Runs when an error dialog is cancelled: it dismisses the dialog, moves the task to the back,
 * finishes the activity and kills this app's process.
 */
package com.dalvarel.check;

import android.content.DialogInterface;

final class ExitAppCancelListener implements DialogInterface.OnCancelListener {
	
	final LicenseChecker owner;
	
	ExitAppCancelListener(LicenseChecker owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.moveTaskToBack(true);
		owner.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
