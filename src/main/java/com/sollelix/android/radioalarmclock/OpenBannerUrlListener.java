/*
 * Dialog button handler for a non-channel banner. It opens the banner's ad URL through an
 * ACTION_VIEW intent, so any app registered for that URL, such as a browser, can show it. It then
 * logs the banner's channel id and URL.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sollelix.android.banner.BannerItem;
import com.sollelix.android.radioalarmclock.logging.DebugLog;

final class OpenBannerUrlListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;
    final BannerItem ad;

    OpenBannerUrlListener(SelectRadioChannelActivity activity, BannerItem ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent("android.intent.action.VIEW");
        browserIntent.setData(Uri.parse(this.ad.getAdUrl()));
        this.activity.startActivity(browserIntent);
        DebugLog.debug("BN", "OTHER ID: " + this.ad.getChannelId() + ", AdUrl: " + this.ad.getAdUrl());
    }
}
