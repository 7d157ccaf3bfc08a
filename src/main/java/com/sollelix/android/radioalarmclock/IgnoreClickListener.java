/*
 * Click listener with an empty body, for places where a click should have no effect.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener {
  
	
final SettingsTabActivity activity;
    
    
    IgnoreClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
		
    }

    /**
     * Nothing happens here; the activity reference is only stored.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
