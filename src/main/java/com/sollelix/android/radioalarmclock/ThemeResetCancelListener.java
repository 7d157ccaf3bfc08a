/*
 * When dialog 0 is cancelled, this clears dialogShowing and removes the dialog; unlike the confirm
 * button, it plays no click sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeResetCancelListener implements DialogInterface.OnCancelListener {
      final ThemeSelectorActivity activity;

    ThemeResetCancelListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.dialogShowing = false;
        activity.removeDialog(0);
    }
}
