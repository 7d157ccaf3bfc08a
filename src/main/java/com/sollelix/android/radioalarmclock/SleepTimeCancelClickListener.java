/*
 * Button handler that plays the click sound and removes dialog 1 without calling saveTimerTime,
 * unlike SleepTimeSaveListener.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimeCancelClickListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    SleepTimeCancelClickListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        BaseActivity.playClickSound();
        activity.removeDialog(1);
    }
}
