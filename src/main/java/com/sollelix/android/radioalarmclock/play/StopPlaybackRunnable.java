/*
 * Runnable that, when run, detaches the play runnable, stops it and then resets the service state
 * with false, in that order.
 */
package com.sollelix.android.radioalarmclock.play;

final class StopPlaybackRunnable implements Runnable {

    final PlayService service;
    final PlayRunnable runnable;

    StopPlaybackRunnable(PlayService playservice,
                         PlayRunnable playrunnable) {
        this.service = playservice;
        this.runnable = playrunnable;
    }

    public final void run() {
        this.runnable.detach();
        this.runnable.stop();
        PlayService.resetState(this.service, false);
    }
}
