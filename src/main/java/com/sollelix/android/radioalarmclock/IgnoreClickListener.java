package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener {
  
	
final SettingsTabActivity activity;
    
    
    IgnoreClickListener(SettingsTabActivity settingstabactivity)
    {
        super();
        activity = settingstabactivity;
		
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
