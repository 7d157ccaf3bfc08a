/*
 * Add-more button of dialog 0: closes the dialog with the click sound and reloads the channels,
 * keeping MyChannelAddActivity open, unlike StationSavedDoneListener.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class StationSavedAddMoreListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	StationSavedAddMoreListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.removeDialog(0);
		activity.playClickSound();
		activity.refreshChannels();
	}
}
