/*
 * Dialog button handler for alarm settings that dismisses its dialog, with no sound and no change
 * to the alarm or the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class HideDialogListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    HideDialogListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
