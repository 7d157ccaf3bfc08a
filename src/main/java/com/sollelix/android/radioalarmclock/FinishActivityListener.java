/*
 * Dialog button handler that plays the click sound, closes the dialog and then finishes the alarm
 * settings activity, leaving that screen.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    FinishActivityListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        dialog.dismiss();
        this.activity.finish();
    }
}
