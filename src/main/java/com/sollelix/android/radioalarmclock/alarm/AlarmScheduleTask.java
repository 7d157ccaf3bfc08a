/*
 * Runnable that hands each AlarmEntity of a list, in order, to AlarmScheduler.scheduleAlarm with
 * the stored Context.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.content.Context;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.List;

final class AlarmScheduleTask implements Runnable {
  final List<AlarmEntity> alarms;
  final Context context;

  AlarmScheduleTask (List<AlarmEntity> alarms, Context context) {
    this.alarms = alarms;
    this.context = context;
  }

  @Override
  public final void run () {
    for(AlarmEntity item : alarms)
      AlarmScheduler.scheduleAlarm (context, item);
  }
}
