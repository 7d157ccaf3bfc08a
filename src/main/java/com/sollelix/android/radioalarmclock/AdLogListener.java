package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.Log2;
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
        Log2.debug("BaseActivity", "[AD: onAdLoaded] ");
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log2.debug("BaseActivity", "[AD: onAdFailedToLoad] Error: " + i);
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        Log2.debug("BaseActivity", "[AD: onAdClosed] ");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log2.debug("BaseActivity", "[AD: onAdOpened] ");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log2.debug("BaseActivity", "[AD: onAdLeftApplication] ");
    }
}
