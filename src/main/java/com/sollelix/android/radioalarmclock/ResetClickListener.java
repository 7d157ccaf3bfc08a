/*
 * Plays the shared click sound when its dialog button is pressed and does nothing else.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	final SettingsTabActivity activity;
    
    
	ResetClickListener(SettingsTabActivity activity)
    
    {
        super();
        this.activity = activity;
    }

    
    /**
     * Only the feedback sound plays, and no state is changed.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        BaseActivity.playClickSound();
    }
}
