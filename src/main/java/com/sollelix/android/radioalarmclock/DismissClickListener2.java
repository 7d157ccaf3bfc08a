package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissClickListener2
    implements android.content.DialogInterface.OnClickListener {
   
	final SettingsTabActivity activity;
    DismissClickListener2(SettingsTabActivity settingstabactivity1)
    {
        super();
        activity = settingstabactivity1;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
