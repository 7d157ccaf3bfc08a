package com.sollelix.android.radioalarmclock;

/**
 * Hides the loading popup when playing stops.
 */
final class HideLoadingOnStopRunnable implements Runnable {
	
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	
	HideLoadingOnStopRunnable (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.hideLoadingPopup();
	}
}
