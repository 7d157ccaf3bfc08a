/*
 * Refreshes MainActivity's seek bar when run, and does nothing while the seekBar field is null.
 */
package com.sollelix.android.radioalarmclock;

final class PlayerStopRunnable implements Runnable {
	final MainActivity activity;
	
	PlayerStopRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.seekBar != null) {
			activity.seekBar.refresh();
		}
	}
}
