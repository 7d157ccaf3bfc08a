/*
 * On cancel, only plays the click sound; the dialog closes by itself and no state changes.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DialogIgnoreCancelListener implements DialogInterface.OnCancelListener {
    final SettingsTabActivity activity;

    DialogIgnoreCancelListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseActivity.playClickSound();
    }
}
