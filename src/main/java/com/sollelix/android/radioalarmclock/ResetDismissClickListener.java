package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetDismissClickListener
    implements android.content.DialogInterface.OnClickListener {
	
	final SettingsTabActivity activity;
    
    
     ResetDismissClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
   
     BaseActivity.playClickSound();
        dialog.dismiss();
    }
}
