/*
 * Done button of dialog 100: tells MainActivity the dialog closed, plays the click sound and
 * starts the sleep timer before removing the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimerDoneListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	SleepTimerDoneListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		activity.startSleepTimer();
		activity.removeDialog(100);
	}
}
