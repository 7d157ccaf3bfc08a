/*
 * Cancel-button handler for the remove-favorite dialog (id 65537): it plays the click sound,
 * clears dialogShowing and removes the dialog, keeping the favorite as it is.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissRemoveDialogClickListener implements DialogInterface.OnClickListener {
    final MyChannelListActivity activity;

    DismissRemoveDialogClickListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dialogShowing = false;
        BaseActivity.playClickSound();
        this.activity.removeDialog(65537);
    }
}
