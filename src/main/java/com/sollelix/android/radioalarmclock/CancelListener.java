/*
 * Cancel handler for settings dialogs: when a dialog is cancelled, for example with the back key,
 * it only plays the shared click sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final SettingsAlarmActivity activity;

    CancelListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        BaseActivity.playClickSound();
    }
}
