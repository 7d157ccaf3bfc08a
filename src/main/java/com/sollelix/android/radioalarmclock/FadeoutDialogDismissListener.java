/*
 * Closes its dialog on any click, with no other effect.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class FadeoutDialogDismissListener
    implements android.content.DialogInterface.OnClickListener {
   
	
	final SettingsTabActivity  activity;
    
	 FadeoutDialogDismissListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    
    /**
     * Dismisses without reading which, so every button wired here behaves the same.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
