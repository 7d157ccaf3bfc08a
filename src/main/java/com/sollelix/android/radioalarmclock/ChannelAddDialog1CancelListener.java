package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChannelAddDialog1CancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	ChannelAddDialog1CancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.enableGaDispatch();
		activity.removeDialog(1);
	}
}
