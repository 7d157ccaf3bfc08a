/*
 * Dialog button handler for alarm settings that plays the shared click sound and then closes the
 * dialog, leaving the alarm unchanged.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    DismissOnlyListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        dialog.dismiss();
    }
}
