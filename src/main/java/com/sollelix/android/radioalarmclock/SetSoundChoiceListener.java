package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SetSoundChoiceListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    SetSoundChoiceListener(SettingsAlarmActivity activity) {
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
