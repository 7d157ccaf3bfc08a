package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissListener2
    implements android.content.DialogInterface.OnClickListener {
   
	
	final SettingsTabActivity  activity;
    
	 DismissListener2(SettingsTabActivity settingstabactivity)
    {
        super();
        this.activity = settingstabactivity;
    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
