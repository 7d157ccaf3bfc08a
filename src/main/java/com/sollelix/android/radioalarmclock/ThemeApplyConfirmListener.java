package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeApplyConfirmListener implements DialogInterface.OnClickListener {
    final ThemeSelectorActivity activity;

    ThemeApplyConfirmListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        ThemeSelectorActivity.saveTheme(activity);
        activity.logDialogAction();
        ThemeSelectorActivity.restartApp(activity);
        activity.removeDialog(1);
    }
}
