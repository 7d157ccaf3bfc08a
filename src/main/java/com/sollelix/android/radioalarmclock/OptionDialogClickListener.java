/*
 * Option dialog button handler that plays the click sound, dismisses the dialog, clears
 * dialogShowing and removes the managed dialog by id, so the next showDialog builds it anew.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class OptionDialogClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;
    final int dialogId;

    OptionDialogClickListener(SelectRadioChannelActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        dialog.dismiss();
        this.activity.dialogShowing = false;
        this.activity.removeDialog(this.dialogId);
    }
}
