/*
 * On cancel of dialog 103, notifies MainActivity, plays the click sound and removes the dialog,
 * the same steps as NoPlayOkListener.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoPlayCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;
	
	NoPlayCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.onDialogClosed();
		activity.playClickSound();
		activity.removeDialog(103);
	}
}
