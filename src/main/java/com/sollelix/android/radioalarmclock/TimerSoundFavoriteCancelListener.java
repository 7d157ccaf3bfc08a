/*
 * Cancel handler for a sound dialog: plays the click sound, dismisses the dialog, tells the
 * activity it closed and removes it by id.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class TimerSoundFavoriteCancelListener
    implements android.content.DialogInterface.OnClickListener {
    
    private final int dialogId;
    final SettingsSelectTimerSoundActivity activity;
    
     TimerSoundFavoriteCancelListener(SettingsSelectTimerSoundActivity activity, int dialogId)
    {
    	
        this.activity = activity;
        this.dialogId = dialogId;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	BaseActivity.playClickSound();
        dialog.dismiss();
        
        activity.onSoundDialogClosed();
        // Removing the managed dialog makes the next showDialog with this id create it again.
        activity.removeDialog(dialogId);
    }
}
