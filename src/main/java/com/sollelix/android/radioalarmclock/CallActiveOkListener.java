package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * Closes the "unable to play during a call" dialog with a click sound.
 */
final class CallActiveOkListener implements DialogInterface.OnClickListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	CallActiveOkListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Sound first, then the same dismissal as on cancel, so both paths leave tracking cleared.
		BaseActivity.playClickSound();
		activity.dismissTrackedDialog(BaseActivity.DIALOG_CALL_ACTIVE);
	}
}
