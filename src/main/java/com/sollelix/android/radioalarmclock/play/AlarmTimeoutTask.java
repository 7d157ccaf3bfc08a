/*
 * Timer task that, when its timer fires, passes the alarm it was built with to the service's
 * triggerAlarm, running on the timer's own thread.
 */
package com.sollelix.android.radioalarmclock.play;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.TimerTask;

final class AlarmTimeoutTask extends TimerTask {

    final PlayService service;
    final AlarmEntity alarm;

    AlarmTimeoutTask(PlayService playservice, AlarmEntity alarmentity) {
        super();
        this.service = playservice;
        this.alarm = alarmentity;
    }

    public final void run() {
        this.service.triggerAlarm(this.alarm);
    }
}
