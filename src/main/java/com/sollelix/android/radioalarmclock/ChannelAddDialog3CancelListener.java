package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChannelAddDialog3CancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	ChannelAddDialog3CancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.removeDialog(3);
		activity.enableGaDispatch();
	}
}
