/*
 * Runnable wrapper that shows the activity's loading popup, so that the call can be posted and run
 * later.
 */
package com.sollelix.android.radioalarmclock;

final class ShowLoadingPopupRunnable implements Runnable {
    final BaseActivity activity;

    ShowLoadingPopupRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingPopup();
    }
}
