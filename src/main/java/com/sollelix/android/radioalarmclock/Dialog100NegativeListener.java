package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class Dialog100NegativeListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	Dialog100NegativeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.enableGaDispatch();
		activity.playClickSound();
		
		activity.removeDialog(100);
	}
}
