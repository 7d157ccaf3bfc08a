/*
 * Handles cancelling the sound dialog (for example, the back key). It notifies the activity, then
 * removes the managed dialog so the next showDialog with this id builds a fresh one.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class TimerSoundDialogCancelListener implements DialogInterface.OnCancelListener {
	final SettingsSelectTimerSoundActivity activity;
	final int dialogId;

	TimerSoundDialogCancelListener(SettingsSelectTimerSoundActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onSoundDialogClosed();
		// Runs after onSoundDialogClosed, so the activity is told the dialog closed before the
		// dialog is discarded.
		activity.removeDialog(dialogId);
	}
}
