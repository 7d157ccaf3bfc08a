/*
 * When the remove-favorite dialog (id 65537) is cancelled, for example with back, this clears
 * dialogShowing and removes the managed dialog, leaving the favorite unchanged.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissRemoveDialogCancelListener implements DialogInterface.OnCancelListener {
    final MyChannelListActivity activity;

    DismissRemoveDialogCancelListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.dialogShowing = false;
        this.activity.removeDialog(65537);
    }
}
