/*
 * Button handler that tells MainActivity the dialog closed, plays the click sound and dismisses
 * the dialog it belongs to.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	DialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		dialog.dismiss();
	}
}
