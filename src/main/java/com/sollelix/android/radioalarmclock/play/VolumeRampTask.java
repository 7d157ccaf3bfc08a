/*
 * Timer task that raises the music stream volume by one step and then calls the service's
 * startVolumeRamp with 3.
 */
package com.sollelix.android.radioalarmclock.play;

import android.media.AudioManager;

import java.util.TimerTask;

final class VolumeRampTask extends TimerTask {

    final PlayService service;

    VolumeRampTask(PlayService playservice) {
        super();
        this.service = playservice;
    }

    public final void run() {
        this.service.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        this.service.startVolumeRamp(3);
    }
}
