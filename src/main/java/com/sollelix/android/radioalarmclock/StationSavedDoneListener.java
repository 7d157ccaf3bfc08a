/*
 * Done button of dialog 0: reports it closed, plays the click sound, removes the dialog and
 * finishes MyChannelAddActivity.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class StationSavedDoneListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	StationSavedDoneListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		activity.removeDialog(0);
		activity.finish();
	}
}
