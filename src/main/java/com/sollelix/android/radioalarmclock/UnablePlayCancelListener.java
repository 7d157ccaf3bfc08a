/*
 * On cancel, asks the activity to dismiss its tracked DIALOG_UNABLE_PLAY dialog through
 * dismissTrackedDialog, instead of acting on the dialog directly.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class UnablePlayCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    UnablePlayCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.dismissTrackedDialog(BaseActivity.DIALOG_UNABLE_PLAY);
    }
}
