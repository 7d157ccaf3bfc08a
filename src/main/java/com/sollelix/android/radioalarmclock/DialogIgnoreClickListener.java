/*
 * Button handler that only plays the click sound; it ignores whichButton and leaves closing to the
 * dialog itself.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DialogIgnoreClickListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    DialogIgnoreClickListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        BaseActivity.playClickSound();
    }
}
