package com.sollelix.android.radioalarmclock;

/**
 * Runs once a favorite save is done: it clears the activity's busy flag, then refreshes the list
 * and reports the refresh finished, in that order.
 */
final class ListRefreshRunnable implements Runnable {
    final FavoriteSaveRunnable host;

    ListRefreshRunnable(FavoriteSaveRunnable runnable) {
        this.host = runnable;
    }

    @Override
    public final void run() {
        this.host.activity.busy = false;
        this.host.activity.refreshList();
        this.host.activity.onRefreshFinished();
    }
}
