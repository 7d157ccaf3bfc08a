package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChannelAddDialog2CancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	ChannelAddDialog2CancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.removeDialog(2);
		activity.enableGaDispatch();
	}
}
