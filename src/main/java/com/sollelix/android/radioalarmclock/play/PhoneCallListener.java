/*
 * Pauses or stops playback when a call rings or is answered, and restores it when the phone goes
 * idle. An active stream is paused through the current runnable and marked with the service's
 * paused flag. A connection still in progress is stopped quietly and marked with resumeRequested.
 * On idle, paused leads to resume() and resumeRequested to a fresh play() with the stored type,
 * URL and title; both flags are then cleared.
 */
package com.sollelix.android.radioalarmclock.play;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class PhoneCallListener extends PhoneStateListener {

    final PlayService service;

    PhoneCallListener(PlayService playservice) {
        super();
        this.service = playservice;
    }

    public final void onCallStateChanged(int state, String number) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                DebugLogger.warn("PlayService", "CALL_STATE_OFFHOOK");
            }
            // Logged for both ringing and off-hook, so an off-hook change produces two warnings.
            DebugLogger.warn("PlayService", "CALL_STATE_RINGING");

            if (RadioAlarmApplication.isStreamActive()) {
                if (this.service.currentRunnable != null) {
                    this.service.currentRunnable.pause();
                }
                this.service.paused = true;
            } else if (RadioAlarmApplication.isConnecting()) {
                if (this.service.currentRunnable != null) {
                    PlayService.stopPlaybackQuietly(this.service);
                }
                this.service.resumeRequested = true;
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            DebugLogger.warn("PlayService", "CALL_STATE_IDLE");

            if (this.service.paused) {
                this.service.resume();

            } else if (this.service.resumeRequested) {
                this.service.play(this.service.playType,
                        this.service.currentUrl, this.service.currentTitle);
            }
            this.service.paused = false;
            this.service.resumeRequested = false;
        }
    }
}
