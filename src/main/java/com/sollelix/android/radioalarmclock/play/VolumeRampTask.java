package com.sollelix.android.radioalarmclock.play;

import java.util.TimerTask;

final class VolumeRampTask extends TimerTask {

    final PlayService service;

    VolumeRampTask(PlayService playservice) {
        super();
        this.service = playservice;
    }

    public final void run() {
        this.service.audioManager.adjustStreamVolume(3, 1, 0);
        this.service.startVolumeRamp(3);
    }
}
