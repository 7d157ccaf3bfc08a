/*
 * Drives the start screen after an interstitial ad request. A loaded ad is shown on the UI thread
 * through StartAdRunnable. A failed load shows a toast with the error reason; after that, as when
 * the ad is closed, the app moves on to MainActivity and finishes the start activity.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.widget.Toast;

import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.google.android.gms.ads.AdListener;

final class StartAdListener extends AdListener {
    final StartActivity activity;

    StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        DebugLogger.debug("StartActivity", "onAdLoaded() ");
        super.onAdLoaded();

        // The show step is posted with runOnUiThread, so it runs on the UI thread whichever thread
        // delivers this callback.
        activity.runOnUiThread(new StartAdRunnable(this));
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        DebugLogger.debug("StartActivity", "onAdFailedToLoad(" + errorCode + ") ");
        super.onAdFailedToLoad(errorCode);
        String message = String.format("onAdFailedToLoad (%s)", new Object[]{StartActivity.getErrorReason(errorCode)});
        DebugLogger.debug("StartActivity", message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public final void onAdClosed() {
        DebugLogger.debug("StartActivity", "onAdClosed() ");
        super.onAdClosed();

        // goto next activity
        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
