/*
 * Cancels MainActivity's sleep timer when run, but only if the timer is enabled.
 */
package com.sollelix.android.radioalarmclock;

final class MainRetryRunnable implements Runnable {
	final MainActivity activity;
	
	MainRetryRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.isTimerEnabled()) {
			activity.cancelSleepTimer();
		}
	}
}
