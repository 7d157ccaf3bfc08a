/*
 * Runs when dialog 100 is cancelled rather than clicked, with the same steps as
 * SleepTimerCancelClickListener: notify, click sound, remove.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimerCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;
	
	SleepTimerCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.onDialogClosed();
		activity.playClickSound();
		
		activity.removeDialog(100);
	}
}
