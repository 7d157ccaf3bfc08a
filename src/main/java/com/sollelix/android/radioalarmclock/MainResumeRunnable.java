/*
 * Task that resets MainActivity's player views when run, doing nothing else.
 */
package com.sollelix.android.radioalarmclock;

final class MainResumeRunnable implements Runnable {
	final MainActivity activity;
	
	MainResumeRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.resetPlayerUi();
	}
}
