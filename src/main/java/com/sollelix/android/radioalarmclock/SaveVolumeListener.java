/*
 * Dialog button handler that plays the click sound, stores the volume bar's current progress as
 * the alarm's volume and closes the dialog, without refreshing the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SaveVolumeListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    SaveVolumeListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        BaseActivity.playClickSound();
        this.activity.alarm.alarmVolume = this.activity.volumeBar.getProgress();
        dialog.dismiss();
    }
}
