/*
 * Reloads the "radio_type" preference, defaulting to 2, applies it, and for type 2 also cancels
 * the sleep timer if enabled.
 */
package com.sollelix.android.radioalarmclock;

final class RadioTypeCheckRunnable implements Runnable {
	final MainActivity activity;
	
	RadioTypeCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.radioType = activity.preferences.getInt("radio_type", 2);
		if (activity.radioType == 2) {
			activity.applyRadioType();
			if (activity.isTimerEnabled()) {
				activity.cancelSleepTimer();
			}
		} else {
			activity.applyRadioType();
		}
	}
}
