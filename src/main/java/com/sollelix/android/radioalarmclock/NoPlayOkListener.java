/*
 * OK button of dialog 103: tells MainActivity the dialog closed, plays the click sound, then
 * removes the dialog so the activity builds it anew next time.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoPlayOkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	NoPlayOkListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		
		activity.removeDialog(103);
	}
}
