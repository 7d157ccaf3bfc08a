/*
 * Gives a stream connection attempt twenty seconds: the countdown, created with a PlayService,
 * ticks once a second, and when it expires it asks PlayService to restart the stream if the
 * application still reports connecting.
 */
package com.sollelix.android.radioalarmclock.play;

import android.os.CountDownTimer;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;

final class ConnectionTimer extends CountDownTimer
{

    final PlayService service;

    ConnectionTimer(PlayService playservice)
    {
        super(20000L, 1000L);
        service = playservice;
    }

    @Override
    public final void onFinish()
    {
        if(RadioAlarmApplication.isConnecting())
            PlayService.restartStream(service);
    }

    @Override
    public final void onTick(long l)
    {
        if(!RadioAlarmApplication.isConnecting())
            onFinish();
    }
}
