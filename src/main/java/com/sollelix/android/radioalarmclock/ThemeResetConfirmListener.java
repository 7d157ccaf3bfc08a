/*
 * Button handler for dialog 0 that clears dialogShowing, plays the click sound and removes the
 * dialog; it changes nothing else.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeResetConfirmListener implements DialogInterface.OnClickListener {
    final ThemeSelectorActivity activity;

    ThemeResetConfirmListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        activity.dialogShowing = false;
        activity.playClickSound();
        activity.removeDialog(0);
    }
}
