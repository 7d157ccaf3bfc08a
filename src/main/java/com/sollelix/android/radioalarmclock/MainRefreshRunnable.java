/*
 * Stops playback on MainActivity, then cancels the sleep timer only if one is enabled.
 */
package com.sollelix.android.radioalarmclock;

final class MainRefreshRunnable implements Runnable {
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.stopPlayback();
		
		if (activity.isTimerEnabled()) {
			activity.cancelSleepTimer();
		}
	}
}
