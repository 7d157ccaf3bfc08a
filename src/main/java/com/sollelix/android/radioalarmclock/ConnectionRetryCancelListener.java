package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The cancel listener that shows the connection status when the dialog is cancelled.
 */
final class ConnectionRetryCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	ConnectionRetryCancelListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.dismissTrackedDialog(BaseActivity.DIALOG_CALL_ACTIVE);
	}
}
