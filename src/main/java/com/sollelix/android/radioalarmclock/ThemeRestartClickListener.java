package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeRestartClickListener implements DialogInterface.OnClickListener {
    final ThemeSelectorActivity activity;

    ThemeRestartClickListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        ThemeSelectorActivity.saveTheme(activity);
        activity.logDialogAction();
        activity.removeDialog(1);
    }
}
