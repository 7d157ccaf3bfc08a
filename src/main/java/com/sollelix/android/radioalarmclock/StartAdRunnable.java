/*
 * Shows the start activity's interstitial ad; StartAdListener posts this to the UI thread once the
 * ad loads.
 */
package com.sollelix.android.radioalarmclock;

final class StartAdRunnable implements Runnable {
    final StartAdListener adListener;

    StartAdRunnable(StartAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void run() {
        adListener.activity.interstitialAd.show();
    }
}
