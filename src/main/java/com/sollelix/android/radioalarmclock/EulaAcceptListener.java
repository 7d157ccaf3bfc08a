/*
 * Accept button: reports the dialog closed, plays the click sound, stores true under
 * "IS_AGREED_EULA" in MainActivity's preferences and removes dialog 104.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class EulaAcceptListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	EulaAcceptListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.playClickSound();
		activity.preferences.putBoolean("IS_AGREED_EULA", true);
		activity.removeDialog(104);
	}
}
