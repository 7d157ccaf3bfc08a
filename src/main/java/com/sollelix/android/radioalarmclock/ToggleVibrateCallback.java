/*
 * Action callback that plays the click sound and flips the alarm's withVibrate flag: 1 becomes 0,
 * and any other value, including 0, becomes 1.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.ActionCallback;

final class ToggleVibrateCallback implements ActionCallback {

    final SettingsAlarmActivity activity;

    ToggleVibrateCallback(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        BaseActivity.playClickSound();
        int flag = this.activity.alarm.withVibrate == 1 ? 0 : 1;
        this.activity.alarm.withVibrate = flag;
    }
}
