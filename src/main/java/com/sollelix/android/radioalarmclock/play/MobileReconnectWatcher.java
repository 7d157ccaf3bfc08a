/*
 * Waits for playback to come back over mobile data, checking every 4 seconds and counting attempts
 * in the service's shared retryCount. It returns early once the stream is active, or once
 * reconnectingMobile has been cleared elsewhere. When the count reaches 30 it stops playback,
 * removes the notification and reports a mobile connection error.
 */
package com.sollelix.android.radioalarmclock.play;

import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class MobileReconnectWatcher implements Runnable {

    final PlayService service;

    MobileReconnectWatcher(PlayService playservice) {
        this.service = playservice;
    }

    public final void run() {
        PlayService.clearReconnecting(this.service);

        // retryCount is not reset here, so the wait lasts about (30 - retryCount) times 4 s. If
        // the count already exceeds 30, neither the loop nor the error branch runs.
        while (this.service.retryCount < 30) {
            SystemClock.sleep(4000L);
            if (RadioAlarmApplication.isStreamActive()) {
                PlayService.clearReconnecting(this.service);
                PlayService.clearReconnectingMobile(this.service);
                return;
            }
            if (!this.service.reconnectingMobile) {
                PlayService.clearReconnecting(this.service);
                return;
            }
            DebugLogger.info("PlayService", "Wait for Mobile Reconnect....[" + this.service.retryCount + "]");
            this.service.retryCount++;
        }


        if (this.service.retryCount == 30) {
            PlayService.clearReconnectingMobile(this.service);
            DebugLogger.info("PlayService", "mobileconn");
            this.service.stopAndRelease();
            this.service.removeNotification();
            this.service.
                    reportError("", R.string.pop_unable_connect_moblie);
        }

        PlayService.clearReconnecting(this.service);
    }
}
