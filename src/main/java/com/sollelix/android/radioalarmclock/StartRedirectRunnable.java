/*
 * Chooses the start screen's next step. When isFree is set and the network is connected, it loads
 * an interstitial ad and leaves StartAdListener to open MainActivity later. Otherwise, whether
 * offline or with isFree unset, it opens MainActivity at once and finishes.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;

import com.sollelix.android.radioalarmclock.util.NetworkUtils;

final class StartRedirectRunnable implements Runnable {
    final StartActivity activity;

    StartRedirectRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFree) {
            if (!NetworkUtils.isConnected(activity.getApplicationContext())) {
                activity.overridePendingTransition(R.anim.hold, R.anim.hold);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                activity.loadInterstitialAd();
            }
        } else {
            activity.overridePendingTransition(R.anim.hold, R.anim.hold);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
