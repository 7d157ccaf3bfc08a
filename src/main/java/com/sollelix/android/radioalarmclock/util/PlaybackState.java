/*
 * One process-wide flag, reached through an eagerly built singleton; the three getters all return
 * this same flag.
 */
package com.sollelix.android.radioalarmclock.util;

/**
 * Holds whether the sleep timer is running. Only SleepTimerService writes it.
 */
public final class PlaybackState {
    private static final PlaybackState instance = new PlaybackState();

    /**
     * volatile, so a write on one thread is seen by reads on any other.
     */
    private volatile boolean sleepTimerRunning;

    private PlaybackState() {
    }

    public static PlaybackState getInstance() {
        return instance;
    }

    public boolean isTimerRunning() {
        return sleepTimerRunning;
    }

    public boolean isPlaying() {
        return sleepTimerRunning;
    }

    public boolean isEnabled() {
        return sleepTimerRunning;
    }

    public void setSleepTimerRunning(boolean running) {
        sleepTimerRunning = running;
    }
}
