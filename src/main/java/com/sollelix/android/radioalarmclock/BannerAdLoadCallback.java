/*
 * Feeds banner request results into a BannerView and keeps a list of added banner ids so that no
 * banner is inserted twice. Each JSON banner is parsed into an item and placed at its own
 * position. If an error arrives before any banner was added, a fallback item parsed from null JSON
 * is inserted at the front.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;

import com.sollelix.android.banner.BannerAd;
import com.sollelix.android.banner.BannerItem;
import com.sollelix.android.banner.BannerRequest;
import com.sollelix.android.banner.BannerView;
import com.sollelix.android.radioalarmclock.logging.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class BannerAdLoadCallback extends BannerRequest {
    final SelectRadioChannelActivity activity;
    private BannerView bannerView;
    private List<Integer> bannerIds;

    public BannerAdLoadCallback(SelectRadioChannelActivity activity, BannerView bannerView) {
        super(activity.getApplicationContext(), activity.getBannerListUrl());
        this.activity = activity;
        this.bannerView = bannerView;
        this.bannerIds = new ArrayList<>();
    }

    @Override
    public void onStart(String url) {
        DebugLog.debug("NR", "[onRequest]URL: " + url);
        this.bannerView.scheduleNextPage();
    }

    @Override
    public void onBanner(JSONObject json) {
        Context context = this.activity.getApplicationContext();
        BannerAd bannerAd = new BannerAd(context, json);
        BannerItem _bannerItem = bannerAd.parse();
        // Ids already seen are skipped, so a repeated response adds nothing to the view.
        if (!this.bannerIds.contains(_bannerItem.getId())) {
            this.bannerView.addItem(_bannerItem.getPosition(), _bannerItem);
            // The index into the id list is clamped to its size, because adding past the end of an
            // ArrayList throws; for example, position 5 with 2 ids stored is inserted at index 2.
            this.bannerIds.add(Math.min(_bannerItem.getPosition(), this.bannerIds.size()), _bannerItem.getId());
        }
        DebugLog.debug("NR", _bannerItem.toString());
        DebugLog.info("NR", "[AddBanner: " + _bannerItem.getId() + " ] ");
    }

    @Override
    public void onError(String reason) {
        DebugLog.debug("NR", "[*************onError] " + reason);
        if (this.bannerIds.isEmpty()) {
            Context context = this.activity.getBaseContext();
            BannerAd bannerAd = new BannerAd(context, (JSONObject) null);
            BannerItem _bannerItem = bannerAd.parse();
            this.bannerView.addItem(0, _bannerItem);
            this.bannerIds.add(0, _bannerItem.getId());
        }
    }
}
