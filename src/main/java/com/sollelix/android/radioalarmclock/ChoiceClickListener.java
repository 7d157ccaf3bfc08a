package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChoiceClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	final SettingsTabActivity activity;
    
    
	 ChoiceClickListener(SettingsTabActivity settingstabactivity)
    {
        super();
        activity = settingstabactivity;
    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
    	activity.setDecreaseOption(which);
        dialog.dismiss();
    }
}
