package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChannelAddDialog0CancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	ChannelAddDialog0CancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.enableGaDispatch();
		activity.removeDialog(0);
	}
}
