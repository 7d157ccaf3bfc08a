/*
 * Button handler that only plays the click sound and ignores whichButton; the dialog's own button
 * behaviour decides whether it closes.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class SettingsTabClickSoundListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    SettingsTabClickSoundListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        BaseActivity.playClickSound();
    }
}
