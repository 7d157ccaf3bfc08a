package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	final SettingsTabActivity activity;
    
    
	ResetClickListener(SettingsTabActivity settingstabactivity)
    
    {
        super();
        activity = settingstabactivity;
    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
        BaseActivity.playClickSound();
    }
}
