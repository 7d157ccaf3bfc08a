package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChannelAddDialog2OkListener implements DialogInterface.OnClickListener {
	final MyChannelAddActivity activity;
	
	ChannelAddDialog2OkListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.removeDialog(2);
		activity.enableGaDispatch();
		activity.playClickSound();
	}
}
