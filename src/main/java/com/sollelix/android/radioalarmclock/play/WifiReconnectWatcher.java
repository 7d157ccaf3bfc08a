/*
 * Gives a dropped connection up to 30 checks, 4 seconds apart (about 2 minutes), to come back. It
 * stops as soon as the stream is active. On the thirtieth check it stops playback, removes the
 * notification and reports an error.
 */
package com.sollelix.android.radioalarmclock.play;

import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class WifiReconnectWatcher implements Runnable {

    final PlayService service;

    WifiReconnectWatcher(PlayService playservice) {
        this.service = playservice;
    }

    public final void run() {
        int i = 1;

        while (i <= 30) {
            SystemClock.sleep(4000L);

            if (RadioAlarmApplication.isStreamActive()) {
                PlayService.clearReconnecting(this.service);
                break;
            }

            // The active check runs first, so recovery at the last check still counts. With
            // use_wifi_only (default true), the Wi-Fi error is shown. Otherwise the mobile error
            // appears only when the network is flagged unavailable, and no error is shown at all
            // in the remaining case.
            if (i != 30) {
                DebugLogger.info("PlayService", "Wait for Reconnect....[" + i + "]");
            } else {
                PlayService.clearReconnecting(this.service);
                DebugLogger.info("PlayService", "wifidisconn");

                this.service.stopAndRelease();
                this.service.removeNotification();

                if (this.service.preferences.getBoolean("use_wifi_only", true)) {
                    this.service.
                            reportError("",
                                    R.string.pop_unable_connect_wifi);
                } else if (!this.service.networkAvailable) {
                    this.service.
                            reportError("",
                                    R.string.pop_unable_connect_moblie);
                }

                break;
            }

            i++;
        }
    }
}
