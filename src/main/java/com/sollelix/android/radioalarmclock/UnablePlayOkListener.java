/*
 * OK handler for the unable-to-play dialog: plays the click sound and closes that dialog through
 * BaseActivity's dialog tracking.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class UnablePlayOkListener
    implements android.content.DialogInterface.OnClickListener {
    
    final BaseActivity activity;
    
     UnablePlayOkListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        BaseActivity.playClickSound();
        activity.dismissTrackedDialog(BaseActivity.DIALOG_UNABLE_PLAY);
    }
}
