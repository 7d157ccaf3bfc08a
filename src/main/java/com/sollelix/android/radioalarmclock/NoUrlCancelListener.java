package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoUrlCancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	NoUrlCancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.removeDialog(2);
		activity.onDialogClosed();
	}
}
