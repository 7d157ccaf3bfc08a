package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * Closes the "unable to play during a call" dialog when it is cancelled.
 */
final class CallActiveCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	CallActiveCancelListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// Cancelling by Back also clears the dialog's tracking, as the OK button does.
		activity.dismissTrackedDialog(BaseActivity.DIALOG_CALL_ACTIVE);
	}
}
