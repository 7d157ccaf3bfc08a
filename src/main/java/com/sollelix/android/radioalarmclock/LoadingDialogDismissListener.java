package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The dismiss listener that will update the cached status when receiving the dismiss event
 * from user for activities.
 */
final class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	LoadingDialogDismissListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onDismiss (final DialogInterface dialog) {
		activity.dismissTrackedDialog(BaseActivity.DIALOG_LOADING);
	}
}
