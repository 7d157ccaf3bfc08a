/*
 * On cancel of dialog 3, removes it from MyChannelAddActivity and then reports it closed, without
 * the click sound the OK button plays.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class StationExistsCancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	StationExistsCancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.removeDialog(3);
		activity.onDialogClosed();
	}
}
