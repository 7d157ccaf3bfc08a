package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetDismissClickListener
    implements android.content.DialogInterface.OnClickListener {
	
	final SettingsTabActivity activity;
    
    
     ResetDismissClickListener(SettingsTabActivity settingstabactivity)
    {
        super();
        activity = settingstabactivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
   
     BaseActivity.playClickSound();
        dialog.dismiss();
    }
}
