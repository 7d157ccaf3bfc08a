/*
 * Click listener that takes no action; it only keeps a reference to the settings activity.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class EmptyClickListener
    implements android.content.DialogInterface.OnClickListener {

    final SettingsTabActivity activity;
    
    
     EmptyClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    
    /**
     * The body is empty, so the click is consumed with no effect.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
