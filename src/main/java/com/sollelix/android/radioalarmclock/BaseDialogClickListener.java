package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class BaseDialogClickListener
    implements android.content.DialogInterface.OnClickListener {
    
    final BaseActivity activity;
    
     BaseDialogClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        BaseActivity.playClickSound();
        activity.dismissTrackedDialog(BaseActivity.DIALOG_UNABLE_PLAY);
    }
}
