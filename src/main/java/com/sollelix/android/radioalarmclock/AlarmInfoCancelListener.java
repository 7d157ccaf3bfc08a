/*
 * When dialog 10 is cancelled by back-press or an outside touch, it is removed without a click
 * sound, so the next show builds it again.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class AlarmInfoCancelListener implements DialogInterface.OnCancelListener {
    final SettingsTabActivity activity;

    AlarmInfoCancelListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.removeDialog(10);
    }
}
