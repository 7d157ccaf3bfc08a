/*
 * Handles a sound dialog being cancelled: it tells the activity that the dialog closed, then
 * removes the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnCancelListener {

	
	final SettingsSelectTimerSoundActivity activity;
    /**
     * Id of the managed dialog to discard, so the next showDialog with this id builds the dialog
     * anew.
     */
    private final int dialogId;
     DialogCancelListener(SettingsSelectTimerSoundActivity activity, int dialogId)
    {
    	super();
    	this.activity = activity;
        this.dialogId = dialogId;
    }

    public final void onCancel(DialogInterface dialog)
    {
    	activity.onSoundDialogClosed();
        activity.removeDialog(dialogId);
    }
}
