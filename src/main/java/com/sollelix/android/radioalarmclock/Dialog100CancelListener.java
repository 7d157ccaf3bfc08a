package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class Dialog100CancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;
	
	Dialog100CancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.enableGaDispatch();
		activity.playClickSound();
		
		activity.removeDialog(100);
	}
}
