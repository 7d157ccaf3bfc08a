/*
 * Button handler that plays the click sound, calls saveTimerTime before removing dialog 1, then
 * removes the dialog so it is built anew next time.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimeSaveListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    SleepTimeSaveListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        BaseActivity.playClickSound();
        activity.saveTimerTime();
        activity.removeDialog(1);
    }
}
