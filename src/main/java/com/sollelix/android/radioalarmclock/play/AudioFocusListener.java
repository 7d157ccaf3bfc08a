/*
 * Reacts to audio focus changes by pausing, stopping, resuming or restarting the play service's
 * playback, and records the resulting focus status on the service. A transient loss during
 * playback pauses the current runnable and sets the service's pausedByFocusLoss flag. A transient
 * loss while still connecting stops playback quietly and sets the local transientLoss flag
 * instead. A later gain uses whichever flag is set to resume or to reconnect, while a permanent
 * loss clears both flags and tears playback down.
 */
package com.sollelix.android.radioalarmclock.play;

import android.media.AudioManager;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final PlayService service;
    private boolean transientLoss;

    AudioFocusListener(PlayService playservice) {
        this.service = playservice;
    }

    public final void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking requests are ignored: playback goes on at full volume and the stored
                // focus status stays unchanged.
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                DebugLogger.trace("PlayService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
                if (RadioAlarmApplication.isStreamActive()) {
                    this.service.pausedByFocusLoss = true;
                    if (this.service.currentRunnable != null) {
                        this.service.currentRunnable.pause();
                    }
                } else if (RadioAlarmApplication.isConnecting()) {
                    this.transientLoss = true;
                    PlayService.stopPlaybackQuietly(this.service);
                }
                this.service.audioFocusStatus = AudioManager.AUDIOFOCUS_NONE;
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                DebugLogger.trace("PlayService", "AudioFocus: received AUDIOFOCUS_LOSS");
                if (RadioAlarmApplication.isStreamActive() || RadioAlarmApplication.isConnecting()) {
                    this.service.pausedByFocusLoss = false;
                    this.transientLoss = false;
                    DebugLogger.info("PlayService", "AUDIOFOCUS_LOSS");
                    this.service.stopAndRelease();
                    this.service.removeNotification();
                }
                this.service.audioFocusStatus = AudioManager.AUDIOFOCUS_NONE;
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                DebugLogger.trace("PlayService", "AudioFocus: received AUDIOFOCUS_GAIN");

                DebugLogger.trace("PlayService", "pausedByTransientLossOfFocus : " + this.service.pausedByFocusLoss);
                // When neither flag is set, the gain is only logged and audioFocusStatus is not
                // updated.
                if (this.service.pausedByFocusLoss) {
                    this.service.pausedByFocusLoss = false;
                    if (this.service.currentRunnable != null) {
                        this.service.currentRunnable.resume();
                    }
                    this.service.audioFocusStatus = AudioManager.AUDIOFOCUS_GAIN;
                } else if (this.transientLoss) {
                    this.transientLoss = false;
                    // Reconnection always uses the URL type with the stored URL and title,
                    // whatever type was playing before.
                    this.service.play(PlayService.TYPE_URL, this.service.currentUrl, this.service.currentTitle, false);
                    this.service.audioFocusStatus = AudioManager.AUDIOFOCUS_GAIN;
                }

                return;
            default:
                DebugLogger.trace("PlayService", "Unknown audio focus change code");
                break;
        }

    }
}
