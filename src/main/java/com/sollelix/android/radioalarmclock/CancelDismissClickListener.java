package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class CancelDismissClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	 final SettingsTabActivity activity;
        
	  CancelDismissClickListener(SettingsTabActivity settingstabactivity)
	    {
	        super();
	        activity = settingstabactivity;
	    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
