/*
 * Confirm button that only asks the given service to log out; it plays no sound and does not touch
 * the dialog here.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.module.sns.SnsService;

final class SnsLogoutConfirmListener implements DialogInterface.OnClickListener {
    final SnsShareActivity activity;
    final SnsService service;

    SnsLogoutConfirmListener(SnsShareActivity activity, SnsService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        service.logout();
    }
}
