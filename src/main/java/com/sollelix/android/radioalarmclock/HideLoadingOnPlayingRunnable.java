package com.sollelix.android.radioalarmclock;

/**
 * The runnable class used for refreshing the content of the activity.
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
