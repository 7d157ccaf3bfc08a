/*
 * Reject button: notifies MainActivity, plays the click sound, forwards a back press to the
 * activity and then removes dialog 104.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class EulaRejectListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	EulaRejectListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		activity.onBackPressed();
		activity.removeDialog(104);
	}
}
