/*
 * Dialog button handler for the scrap list that only closes the dialog, leaving the selection and
 * the list untouched.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ScrapListFragment controller;

    DismissClickListener(ScrapListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
