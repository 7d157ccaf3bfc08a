package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetDialogCancelListener implements DialogInterface.OnCancelListener {
    final SettingsTabActivity activity;

    ResetDialogCancelListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseActivity.playClickSound();
        activity.removeDialog(1);
    }
}
