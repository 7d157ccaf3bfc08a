/*
 * Confirm button that clears the dialogShowing flag, plays the click sound, starts the theme
 * download, and removes dialog 1 so it is rebuilt on the next show.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeApplyConfirmListener implements DialogInterface.OnClickListener {
    final ThemeSelectorActivity activity;

    ThemeApplyConfirmListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        activity.dialogShowing = false;
        activity.playClickSound();
        activity.startThemeDownload();
        activity.removeDialog(1);
    }
}
