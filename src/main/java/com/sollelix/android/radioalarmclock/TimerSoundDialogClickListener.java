/*
 * Handles a button on the sound dialog. It stops the shared media player, dismisses the dialog,
 * tells the activity it closed, and removes the managed dialog so it is rebuilt next time. Unlike
 * cancelling, this path stops playback first.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class TimerSoundDialogClickListener implements DialogInterface.OnClickListener {
	final SettingsSelectTimerSoundActivity activity;
	final int dialogId;

	TimerSoundDialogClickListener(SettingsSelectTimerSoundActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		SettingsSelectTimerSoundActivity.stopMediaPlayer();
		dialog.dismiss();
		activity.onSoundDialogClosed();
		activity.removeDialog(dialogId);
	}
}
