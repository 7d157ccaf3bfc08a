package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The cancel listener that will update the cached status when receiving the cancel event from user
 * for the dialog that exits when the mobile network is lost.
 */
final class MobileExitCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	MobileExitCancelListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.dismissTrackedDialog(BaseActivity.DIALOG_UNABLE_PLAY);
	}
}
