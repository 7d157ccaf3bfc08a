/*
 * Action callback that plays the click sound, flips the alarm's fixedVolume flag between 0 and 1,
 * and opens dialog 7 when the flag turns on.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.ActionCallback;

final class ToggleFixedVolumeCallback implements ActionCallback {
    final SettingsAlarmActivity activity;

    ToggleFixedVolumeCallback(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        BaseActivity.playClickSound();
        // Any value other than 1, not just 0, becomes 1.
        int flag = this.activity.alarm.fixedVolume == 1 ? 0 : 1;
        this.activity.alarm.fixedVolume = flag;
        if (this.activity.alarm.fixedVolume == 1) {
            this.activity.showDialog(7);
        }
    }
}
