/*
 * Logs each ad lifecycle callback from the Google Mobile Ads listener under the tag BaseActivity,
 * after the base class handles the event; it changes no ad or activity state.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.google.android.gms.ads.AdListener;

final class AdLogListener extends AdListener {
    final BaseActivity activity;

    AdLogListener(final BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        DebugLogger.debug("BaseActivity", "[AD: onAdLoaded] ");
    }

    /**
     * Only this callback carries data: the failure code is appended to the log message as a plain
     * integer.
     */
    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        DebugLogger.debug("BaseActivity", "[AD: onAdFailedToLoad] Error: " + i);
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        DebugLogger.debug("BaseActivity", "[AD: onAdClosed] ");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        DebugLogger.debug("BaseActivity", "[AD: onAdOpened] ");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        DebugLogger.debug("BaseActivity", "[AD: onAdLeftApplication] ");
    }
}
