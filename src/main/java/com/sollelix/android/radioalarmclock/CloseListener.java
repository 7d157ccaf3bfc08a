/*
 * Dialog button handler that just dismisses the dialog it belongs to, leaving the alarm settings
 * unchanged.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class CloseListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    CloseListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
