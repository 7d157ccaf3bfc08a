package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The click listener that clears the state and shows the connection status.
 */
final class ConnectionRetryClickListener implements DialogInterface.OnClickListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	ConnectionRetryClickListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		BaseActivity.playClickSound();
		activity.dismissTrackedDialog(BaseActivity.DIALOG_CALL_ACTIVE);
	}
}
