/*
 * Button handler that only dismisses the dialog, with no click sound and no removeDialog, so a
 * managed dialog stays cached for reuse.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;

    DialogDismissClickListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
