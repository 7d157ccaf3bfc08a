/*
 * Drives the sleep timer. Every 100 ms it sends the remaining time to the current activity if that
 * is a MainActivity or a SettingsTabActivity, and fades the volume. On expiry it sends
 * RADIO_STOP_ACTION to PlayService, finishes the sleep timer and stops the SleepTimerService.
 */
package com.sollelix.android.radioalarmclock.play;

import android.content.Intent;
import android.os.CountDownTimer;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.MainActivity;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.SettingsTabActivity;

final class SleepCountdownTimer extends CountDownTimer
{

    final SleepTimerService service;

    SleepCountdownTimer(SleepTimerService sleeptimerservice, long duration)
    {
        super(duration, 100L);
        service = sleeptimerservice;
    }

    @Override
    public final void onFinish()
    {
        // The volume is stepped down before the stop request, and only for the normal timer with
        // fade-out enabled (default true).
        if(!service.useShortTimer && service.settings.getBoolean("is_volume_fadeout", true))
            service.stepVolumeDown();
        service.startService((new Intent(service, PlayService.class)).setAction("RADIO_STOP_ACTION"));
        service.finishSleepTimer();
        service.stopSelf();
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Message 1000 carries the milliseconds left as a Long; any other current activity gets no
        // update.
        BaseActivity baseactivity = RadioAlarmApplication.currentActivity;
        if(baseactivity instanceof MainActivity)
        {
            ((MainActivity)baseactivity).getHandler().obtainMessage(1000, Long.valueOf(millisUntilFinished)).sendToTarget();
        } else
        if(baseactivity instanceof SettingsTabActivity)
        {
            ((SettingsTabActivity)baseactivity).getHandler().obtainMessage(1000, Long.valueOf(millisUntilFinished)).sendToTarget();
        }
        // Fading runs only when a fade-out time is set, and never for the short timer.
        if(!service.useShortTimer && service.fadeOutTime != 0L)
            service.fadeOutVolume(millisUntilFinished);
    }
}
