/*
 * Single-choice handler that plays the click sound, saves the picked item's index unchanged as the
 * alarm's snooze, then closes the dialog and refreshes the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetSnoozeChoiceListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    SetSnoozeChoiceListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        BaseActivity.playClickSound();
        this.activity.alarm.snooze = choice;
        dialog.dismiss();
        this.activity.refreshAlarm();
    }
}
