/*
 * On the back key, closes dialog 104 through MainActivity and forwards the press as an activity
 * back press; any other key passes through untouched.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
	final MainActivity activity;
	
	BackKeyDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.onDialogClosed();
			activity.removeDialog(104);
			activity.onBackPressed();
			// Returning true consumes the key, so the dialog's own back handling does not also
			// run.
			return true;
		} else {
			return false;
		}
    }
}
