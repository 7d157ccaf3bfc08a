/*
 * Cancel handler for a progress dialog that clears the activity's dialogShowing flag and discards
 * the managed dialog with the stored id, so it is rebuilt when next shown.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    final SelectRadioChannelActivity activity;
    final int dialogId;

    ProgressDialogCancelListener(SelectRadioChannelActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.dialogShowing = false;
        this.activity.removeDialog(this.dialogId);
    }
}
