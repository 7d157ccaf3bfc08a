/*
 * On cancel of dialog 1, notifies MyChannelAddActivity and removes the dialog; unlike
 * NoNameOkListener, no click sound plays.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoNameCancelListener implements DialogInterface.OnCancelListener {
	final MyChannelAddActivity activity;
	
	NoNameCancelListener(MyChannelAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.onDialogClosed();
		activity.removeDialog(1);
	}
}
