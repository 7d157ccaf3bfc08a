package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ResetDialogConfirmListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    ResetDialogConfirmListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        BaseActivity.playClickSound();
        activity.saveTimerTime();
        activity.removeDialog(1);
    }
}
