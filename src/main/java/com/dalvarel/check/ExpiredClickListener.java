/*
 * Handles the exit button of the expired-licence dialog: it logs the click, finishes the activity
 * and asks the system to kill this package's background processes.
 */
package com.dalvarel.check;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

final class ExpiredClickListener implements DialogInterface.OnClickListener {
	
	final LicenseChecker owner;
	
	ExpiredClickListener(LicenseChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Log.d(owner.tag, "dlgEXPIRED_APP");
		owner.activity.finish();
		// killBackgroundProcesses has effect only when the app holds the KILL_BACKGROUND_PROCESSES
		// permission.
		ActivityManager am = (ActivityManager) owner.activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(owner.activity.getPackageName());
	}

}
