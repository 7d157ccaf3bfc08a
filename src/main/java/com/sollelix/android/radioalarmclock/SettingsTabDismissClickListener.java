/*
 * Closes its dialog on any click.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SettingsTabDismissClickListener
    implements android.content.DialogInterface.OnClickListener {
   
	final SettingsTabActivity activity;
    SettingsTabDismissClickListener(SettingsTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * which is ignored; dismissal is the only effect.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
