/*
 * Cancel button of dialog 100: tells MainActivity the dialog closed, plays the click sound and
 * removes the dialog without starting the timer.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimerCancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	SleepTimerCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		
		activity.removeDialog(100);
	}
}
