/*
 * Dialog button handler for alarm settings whose click only plays the shared click sound, changing
 * no alarm value.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    ResetListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
    }
}
