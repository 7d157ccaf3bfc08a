/*
 * Cancel-button handler for the channel-delete dialog (id 65536): it dismisses the dialog, clears
 * dialogShowing and removes the managed dialog without deleting anything.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MyChannelListActivity activity;

    DismissDialogClickListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.dialogShowing = false;
        this.activity.removeDialog(65536);
    }
}
