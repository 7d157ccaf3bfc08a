/*
 * Dialog button handler for the channel screen whose click does nothing, so the button relies on
 * the dialog's own behaviour.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;

    NoOpClickListener(SelectRadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
