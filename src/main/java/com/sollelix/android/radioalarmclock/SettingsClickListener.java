/*
 * Dialog button handler for the settings screen whose only action is to play the click sound
 * through the activity.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playClickSound();
    }
}
