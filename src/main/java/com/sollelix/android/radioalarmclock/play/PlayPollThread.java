/*
 * Thread that calls the runnable's updateState over and over until it is interrupted or the
 * runnable's stopped flag is set; stopPolling cancels the runnable's timer and then interrupts the
 * thread.
 */
package com.sollelix.android.radioalarmclock.play;

final class PlayPollThread extends Thread {

    final PlayRunnable runnable;

    PlayPollThread(PlayRunnable playrunnable) {
        super();
        this.runnable = playrunnable;
    }

    public final void stopPolling() {
        this.runnable.cancelTimer();
        this.interrupt();
    }

    public final void run() {
        while (!this.isInterrupted() && !this.runnable.stopped) {
            this.runnable.updateState();
        }
    }
}
