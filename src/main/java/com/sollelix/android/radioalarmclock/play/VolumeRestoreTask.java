package com.sollelix.android.radioalarmclock.play;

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
            service.audioManager.setStreamVolume(3, service.savedVolume, 8);
        SleepTimerService.sendVolumeUpdate();
    }
}
