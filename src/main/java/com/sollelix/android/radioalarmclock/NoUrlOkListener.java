/*
 * OK button of dialog 2: removes the dialog from MyChannelAddActivity first, then reports it
 * closed and plays the click sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoUrlOkListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	NoUrlOkListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.removeDialog(2);
		activity.onDialogClosed();
		activity.playClickSound();
	}
}
