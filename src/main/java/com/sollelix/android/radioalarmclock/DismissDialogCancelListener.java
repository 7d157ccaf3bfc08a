/*
 * When the channel-delete dialog (id 65536, opened by a long press in edit mode) is cancelled,
 * this clears dialogShowing and removes the managed dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissDialogCancelListener implements DialogInterface.OnCancelListener {
    final MyChannelListActivity activity;

    DismissDialogCancelListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.dialogShowing = false;
        this.activity.removeDialog(65536);
    }
}
