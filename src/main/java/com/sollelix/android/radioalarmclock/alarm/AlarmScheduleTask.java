package com.sollelix.android.radioalarmclock.alarm;

import android.content.Context;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.List;

final class AlarmScheduleTask implements Runnable {
  final List alarms;
  final Context context;

  AlarmScheduleTask (List alarms, Context context) {
    this.alarms = alarms;
    this.context = context;
  }

  @Override
  public final void run () {
    for(AlarmEntity item : (List<AlarmEntity>) alarms)
      AlarmScheduler.scheduleAlarm (context, item);
  }
}
