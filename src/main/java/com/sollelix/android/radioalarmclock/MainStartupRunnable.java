/*
 * Task that resets MainActivity's player views when run, the same call MainResumeRunnable makes.
 */
package com.sollelix.android.radioalarmclock;

final class MainStartupRunnable implements Runnable {
	final MainActivity activity;
	
	MainStartupRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.resetPlayerUi();
	}
}
