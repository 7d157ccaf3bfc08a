package com.sollelix.android.radioalarmclock;

/**
 * Hides the loading popup once playing starts.
 */
final class HideLoadingOnPlayingRunnable implements Runnable {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;

	HideLoadingOnPlayingRunnable (final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hideLoadingPopup();
	}
}
