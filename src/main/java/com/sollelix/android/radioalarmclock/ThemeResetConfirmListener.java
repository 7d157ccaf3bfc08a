package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeResetConfirmListener implements DialogInterface.OnClickListener {
    final ThemeSelectorActivity activity;

    ThemeResetConfirmListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        ThemeSelectorActivity.saveTheme(activity);
        activity.logDialogAction();
        activity.removeDialog(0);
    }
}
