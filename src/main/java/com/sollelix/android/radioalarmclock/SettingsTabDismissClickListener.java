package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SettingsTabDismissClickListener
    implements android.content.DialogInterface.OnClickListener {
   
	final SettingsTabActivity activity;
    SettingsTabDismissClickListener(SettingsTabActivity settingstabactivity1)
    {
        super();
        activity = settingstabactivity1;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
