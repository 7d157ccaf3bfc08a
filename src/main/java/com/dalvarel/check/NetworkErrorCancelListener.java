/*
 * Handles the back-key cancel of the network-error dialog: it dismisses the dialog, finishes the
 * activity and asks the system to kill this package's background processes.
 */
package com.dalvarel.check;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

final class NetworkErrorCancelListener implements DialogInterface.OnCancelListener {
	
	final LicenseChecker owner;
	
	NetworkErrorCancelListener(LicenseChecker owner) {
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		// Unlike the error-dialog handlers, this does not kill the current process outright.
		owner.activity.finish();
		ActivityManager am = (ActivityManager) owner.activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(owner.activity.getPackageName());
	}

}
