/*
 * Single-choice handler that plays the click sound, stores the picked item's index as the alarm's
 * shakeCount, then closes the dialog and refreshes the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetShakeChoiceListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    SetShakeChoiceListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        BaseActivity.playClickSound();
        this.activity.alarm.shakeCount = choice;
        dialog.dismiss();
        this.activity.refreshAlarm();
    }
}
