/*
 * Plays the click sound and closes its dialog without writing any preference, unlike
 * VolumeSaveClickListener.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepVolumeCancelClickListener
    implements android.content.DialogInterface.OnClickListener {
	
	final SettingsTabActivity activity;
    
    
     SleepVolumeCancelClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * dismiss keeps the managed dialog instance, whereas the save path removes it.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
   
     BaseActivity.playClickSound();
        dialog.dismiss();
    }
}
