/*
 * On cancel of dialog 0, reports it closed and removes it; the activity stays open and the
 * channels are not reloaded.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class StationSavedCancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	StationSavedCancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.onDialogClosed();
		activity.removeDialog(0);
	}
}
