/*
 * Handles the exit button of the not-subscribed dialog: it logs the click, dismisses the dialog,
 * finishes the activity and kills this package's background processes.
 */
package com.dalvarel.check;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

final class UnregisterExitClickListener implements DialogInterface.OnClickListener {
	
	final LicenseChecker owner;
	
	UnregisterExitClickListener(LicenseChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Log.d(owner.tag, "dlgUNREGIST_USER");
		dialog.dismiss();
		owner.activity.finish();
		// Ends only this package's background processes; unlike the error-dialog handler, it does
		// not call killProcess.
		ActivityManager am = (ActivityManager) owner.activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(owner.activity.getPackageName());
	}

}
