package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class Dialog100OkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	Dialog100OkListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.enableGaDispatch();
		activity.playClickSound();
		activity.startSleepTimer();
		activity.removeDialog(100);
	}
}
