/*
 * Runs when dialog 104 is cancelled: notifies MainActivity, removes the dialog and plays the click
 * sound, storing no agreement flag.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class EulaCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;
	
	EulaCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onDialogClosed();
		activity.removeDialog(104);
		activity.playClickSound();
	}
	
}
