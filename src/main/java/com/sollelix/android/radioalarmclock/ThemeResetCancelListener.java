package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ThemeResetCancelListener implements DialogInterface.OnCancelListener {
      final ThemeSelectorActivity activity;

    ThemeResetCancelListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ThemeSelectorActivity.saveTheme(activity);
        activity.removeDialog(0);
    }
}
