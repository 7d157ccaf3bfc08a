/*
 * Passes a single-choice selection to the activity and then closes the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ChoiceClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	final SettingsTabActivity activity;
    
    
	 ChoiceClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    
    /**
     * which is the index of the chosen item; it goes to setDecreaseOption before the dialog is
     * dismissed.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	activity.setDecreaseOption(which);
        dialog.dismiss();
    }
}
