/*
 * Dialog button handler for alarm settings that closes its dialog without a click sound and
 * without changing the alarm.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    DismissListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
