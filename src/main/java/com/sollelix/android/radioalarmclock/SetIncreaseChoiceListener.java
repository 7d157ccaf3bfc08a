/*
 * Single-choice handler that plays the click sound, saves the picked item's index as the alarm's
 * incVolume, closes the dialog and refreshes the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetIncreaseChoiceListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    SetIncreaseChoiceListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        BaseActivity.playClickSound();
        this.activity.alarm.incVolume = choice;
        dialog.dismiss();
        this.activity.refreshAlarm();
    }
}
