/*
 * OK button of dialog 1: tells MyChannelAddActivity the dialog closed, removes the dialog and
 * plays the click sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoNameOkListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	NoNameOkListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.removeDialog(1);
		activity.playClickSound();
	}
}
