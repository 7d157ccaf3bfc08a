package com.sollelix.android.radioalarmclock;

final class BaseActivityRunnable implements Runnable {
    final BaseActivity activity;

    BaseActivityRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingPopup();
    }
}
