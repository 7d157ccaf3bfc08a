/*
 * Parcelable creator for WeekRepeatAlarm that rebuilds it through the Parcel constructor, which
 * defers to AlarmEntity, and allocates arrays, logging a debug line on each call.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class WeekRepeatAlarmCreator implements Parcelable.Creator<WeekRepeatAlarm> {
  @Override
  public final WeekRepeatAlarm createFromParcel (Parcel in) {
    DebugLogger.debug ("WeekRepeatAlarm", " createFromParcel-------");
    return new WeekRepeatAlarm (in);
  }

  @Override
  public final WeekRepeatAlarm[] newArray (int size) {
    DebugLogger.debug ("WeekRepeatAlarm", " newArray-------");
    return new WeekRepeatAlarm[size];
  }
}
