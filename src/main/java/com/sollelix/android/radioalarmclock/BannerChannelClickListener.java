/*
 * Dialog button handler for a channel banner that starts playback by passing the banner's ad URL
 * and name to the activity's playUrl; it neither dismisses the dialog nor plays a sound.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.banner.BannerItem;

final class BannerChannelClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;
    final BannerItem ad;

    BannerChannelClickListener(SelectRadioChannelActivity activity, BannerItem ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.playUrl(this.ad.getAdUrl(), this.ad.getName());
    }
}
