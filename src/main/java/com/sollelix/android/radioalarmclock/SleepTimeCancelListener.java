/*
 * Cancelling dialog 1 by back-press or an outside touch gets the same steps as its cancel button:
 * a click sound, then removeDialog(1), with nothing saved.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SleepTimeCancelListener implements DialogInterface.OnCancelListener {
    final SettingsTabActivity activity;

    SleepTimeCancelListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseActivity.playClickSound();
        activity.removeDialog(1);
    }
}
