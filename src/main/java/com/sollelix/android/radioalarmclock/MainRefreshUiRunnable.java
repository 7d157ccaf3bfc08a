/*
 * Task that asks MainActivity to restore its state when run.
 */
package com.sollelix.android.radioalarmclock;

final class MainRefreshUiRunnable implements Runnable {
	final MainActivity activity;
	
	MainRefreshUiRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.restoreState();
	}
}
