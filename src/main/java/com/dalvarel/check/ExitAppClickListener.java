/*
 * Handles the confirm button of an error dialog by closing the whole app: dismiss, move the task
 * back, finish, then kill the process.
 */
package com.dalvarel.check;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {	
	
	final LicenseChecker owner;
	
	ExitAppClickListener(LicenseChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.moveTaskToBack(true);
		owner.activity.finish();
		// killProcess ends this process at once, so it must come last.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
