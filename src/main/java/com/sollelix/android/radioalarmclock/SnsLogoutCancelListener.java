/*
 * Declining logout is reported to the activity as a logout failure for the service's platform,
 * with the message "Logout cancel", and then the dialog is dismissed.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.module.sns.SnsService;

final class SnsLogoutCancelListener implements DialogInterface.OnClickListener {
    final SnsShareActivity activity;
    final SnsService service;

    SnsLogoutCancelListener(SnsShareActivity activity, SnsService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.onLogoutFailure(service.getPlatform(), "Logout cancel");
        dialog.dismiss();
    }
}
