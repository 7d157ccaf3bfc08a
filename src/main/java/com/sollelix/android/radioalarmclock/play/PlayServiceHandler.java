/*
 * Receives status codes posted from playback threads and applies them to the play service on the
 * thread whose Looper it was created on. Code 2 marks a successful start. It saves the station to
 * preferences, stops the sleep timer service when isStateEnabled says so, takes locks, and starts
 * monitoring and title fetching. It also cancels any pending reconnect timer. Other codes report
 * errors, stop playback, show connecting or buffering text, pass on titles, restart the stream or
 * start the reconnect timer; unknown codes are ignored.
 */
package com.sollelix.android.radioalarmclock.play;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;

final class PlayServiceHandler extends Handler {

    final PlayService service;

    PlayServiceHandler(PlayService playservice) {
        super();
        this.service = playservice;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // Code -1 carries the error text in obj. The error is reported before playback is
            // stopped and the notification removed.
            case -1:
                this.service.reportError((String) message.obj, -1);
                this.service.stopAndRelease();
                this.service.removeNotification();
                break;
            case 0:
                this.service.stopPlayback(true);
                break;
            case 2:
                // radio_type defaults to 2. Only type 2 URL playback records the last played URL
                // and station; type 1 only updates the current station name.
                int audioType = this.service.preferences.getInt("radio_type", 2);
                if (audioType == 2 && this.service.playType == PlayService.TYPE_URL) {
                    this.service.preferences.putString("last_played_url_key",
                            this.service.currentUrl);
                    this.service.preferences.putString("last_played_station_key",
                            this.service.currentTitle);
                    this.service.preferences.putString("CURRENT_PLAY_STATION_NAME_KEY",
                            this.service.currentTitle);

                    if (PlayService.isStateEnabled()) {
                        Intent sleepTimerIntent = new Intent(this.service, SleepTimerService.class);
                        this.service.stopService(sleepTimerIntent);
                    }

                } else if (audioType == 1) {
                    this.service.preferences.putString("CURRENT_PLAY_STATION_NAME_KEY",
                            this.service.currentTitle);
                }

                PlayService.onPlaybackStarted(this.service);
                PlayService.acquireLocks(this.service);
                PlayService.startMonitoring(this.service);

                if (this.service.currentRunnable != null) {
                    this.service.currentRunnable.startTitleFetch();
                }

                // Once playback has started, any pending reconnect timer is cancelled and the
                // service's reference to it cleared.
                if (this.service.reconnectTimer != null) {
                    this.service.reconnectTimer.cancel();
                    PlayService.clearReconnectTimer(this.service);
                }
                break;
            case 1:
                this.service.notifyConnecting();

                // Entering the connecting state also drops any pending reconnect timer.
                if (this.service.reconnectTimer != null) {
                    this.service.reconnectTimer.cancel();
                    PlayService.clearReconnectTimer(this.service);
                }
                break;
            case 100:
                // The title is stored in RadioAlarmApplication.cachedTitle as well as sent on to
                // the notification.
                RadioAlarmApplication.cachedTitle = (String) message.obj;
                PlayService.notifyTitle(this.service, (String) message.obj);
                break;
            case 101:
                RadioAlarmApplication.titleListener.setSongTitle((String) message.obj);
                break;
            case 102:
                PlayService.restartStream(this.service);
                break;
            case 1000:
                if (this.service.listener != null) {
                    this.service.listener.
                            onStatusText(this.service.getResources().
                                    getString(R.string.pop_connecting));
                }
                break;
            case 1001:
                if (this.service.listener != null) {
                    this.service.listener.
                            onStatusText(this.service.getResources().
                                    getString(R.string.pop_buffering));
                }
                break;
            // Code 10000 arrives together with code 1 from PcmFeedRunnable's underrun check.
            case 10000:
                PlayService.startReconnectTimer(this.service);
                break;
        }
    }
}
