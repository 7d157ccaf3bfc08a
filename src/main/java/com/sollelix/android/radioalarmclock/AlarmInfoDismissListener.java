/*
 * Button handler for dialog 10 that plays the click sound and then removes the dialog, so the next
 * showDialog(10) builds it again.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class AlarmInfoDismissListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    AlarmInfoDismissListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        activity.removeDialog(10);
    }
}
