/*
 * OK button of dialog 3: removes the dialog from MyChannelAddActivity, reports it closed and plays
 * the click sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class StationExistsOkListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	StationExistsOkListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.removeDialog(3);
		activity.onDialogClosed();
		activity.playClickSound();
	}
}
