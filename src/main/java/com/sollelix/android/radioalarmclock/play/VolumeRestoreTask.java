/*
 * When fade-out is enabled (default true), puts the music stream back to the volume saved by
 * SleepTimerService, then always sends a volume update.
 */
package com.sollelix.android.radioalarmclock.play;

import android.media.AudioManager;

final class VolumeRestoreTask
    implements Runnable
{

    final SleepTimerService service;

    VolumeRestoreTask(SleepTimerService sleeptimerservice)
    {
        service = sleeptimerservice;
    }

    @Override
    public final void run()
    {
        if(service.settings.getBoolean("is_volume_fadeout", true))
            service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, service.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        SleepTimerService.sendVolumeUpdate();
    }
}
