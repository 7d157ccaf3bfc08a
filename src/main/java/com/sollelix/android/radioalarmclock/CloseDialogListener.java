/*
 * Dialog button handler for the alarm settings screen that only closes the dialog, with no click
 * sound and no change to the alarm.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    CloseDialogListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
