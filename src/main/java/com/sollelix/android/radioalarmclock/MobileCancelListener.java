package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The cancel listener that will update the cached status when receiving the cancel event from user
 * for activities that use 3G/4G connectivity.
 */
final class MobileCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	MobileCancelListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Cancelling only dismisses the tracked mobile dialog; unlike the click listeners, no exit or
	 * navigation follows.
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.dismissTrackedDialog(R.string.pop_unable_connect_moblie);
	}
}
