/*
 * When dialog 9 is cancelled, it is removed without a click sound; AlarmMenuClickListener also
 * removes dialog 9 after each choice.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class AlarmMenuCancelListener implements DialogInterface.OnCancelListener {
    final SettingsTabActivity activity;

    AlarmMenuCancelListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.removeDialog(9);
    }
}
