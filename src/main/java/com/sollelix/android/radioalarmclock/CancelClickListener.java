/*
 * Dialog button handler whose click does nothing, so whatever happens on that button comes from
 * the dialog's own handling.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;

    CancelClickListener(SelectRadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
