/*
 * AlarmEntity copy that turns the stored hour, minute and comma-separated repeat flags into
 * trigger times. getRepeatDays maps each "1" flag to a day value 1 to 7 by its position, which
 * lines up with Calendar's DAY_OF_WEEK where Sunday is 1. getAllAlarmTimes gives the next time for
 * each of those days, and getNextAlarmTime the next time for a one-shot alarm; AlarmScheduler
 * checks isRepeating to choose between them.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekRepeatAlarm extends AlarmEntity {

  public WeekRepeatAlarm (Parcel in) {
    super (in);
  }

  /**
   * Copies fields one by one from the given entity; fields not listed here keep their defaults.
   */
  public WeekRepeatAlarm (AlarmEntity alarm) {
    this.status = alarm.status;
    this.name = alarm.name;
    this.repeat = alarm.repeat;
    this.shakeCount = alarm.shakeCount;
    this.snooze = alarm.snooze;
    this.soundMode = alarm.soundMode;
    this.soundName = alarm.soundName;
    this.soundUri = alarm.soundUri;
    this.alarmTime = alarm.alarmTime;
    this.id = alarm.id;
    this.withVibrate = alarm.withVibrate;
    this.alarmVolume = alarm.alarmVolume;
    this.incVolume = alarm.incVolume;
    this.fixedVolume = alarm.fixedVolume;
  }

  public static final Parcelable.Creator<WeekRepeatAlarm> CREATOR = new
          WeekRepeatAlarmCreator ();

  // 다음 알람 시간을 계산한다.
  public final long getNextAlarmTime () {
    Calendar now = Calendar.getInstance ();
    long nowTime = now.getTimeInMillis ();
    now.set (Calendar.HOUR_OF_DAY, alarmTime.get (Calendar.HOUR_OF_DAY));
    now.set (Calendar.MINUTE, alarmTime.get (Calendar.MINUTE));
    now.set (Calendar.SECOND, 0);

    if (now.getTimeInMillis () < nowTime) {
      now.add (Calendar.DATE, 1);
    }
    return now.getTimeInMillis ();
  }

  /**
   * Returns null when no day is flagged; otherwise one time per flagged day, in getRepeatDays
   * order.
   */
  public final ArrayList<Long> getAllAlarmTimes () {
    ArrayList<Long> retVal = new ArrayList<Long> ();
    Calendar now = Calendar.getInstance ();
    long nowTime = now.getTimeInMillis ();
    now.set (Calendar.HOUR_OF_DAY, alarmTime.get (Calendar.HOUR_OF_DAY));
    now.set (Calendar.MINUTE, alarmTime.get (Calendar.MINUTE));
    now.set (Calendar.SECOND, 0);

    ArrayList<Integer> repeatDays = getRepeatDays ();
    if (repeatDays.size () == 0) {
      return null;
    }
    int today = now.get (Calendar.DAY_OF_WEEK);
    for (Integer repeatDay : repeatDays) {
      // Example: on Wednesday (4) at 08:00 with a 07:30 alarm, Monday (2) gives diff -2+7 = 5, and
      // Wednesday gives diff 0, which becomes 7 because 07:30 has passed today.
      int diff = repeatDay - today;
      if (diff < 0) {
        diff += 7;
      }
      if (diff == 0) {
        if (nowTime > now.getTimeInMillis ()) {
          diff += 7;
        }
      }
      now.add (Calendar.DATE, diff);
      retVal.add (now.getTimeInMillis ());
      // Steps back so the next day is measured from today again.
      now.add (Calendar.DATE, -1 * diff);
    }
    return retVal;
  }

  /**
   * Exact match against seven comma-separated zeros after trimming; a null repeat counts as not
   * repeating, and any other spelling counts as repeating.
   */
  public final boolean isRepeating () {
    return this.repeat != null && !this.repeat.trim ().equals ("0" + "," + "0" + "," + "0" +
            "," + "0" + "," + "0" + "," + "0" + "," + "0");
  }

  /**
   * Requires a non-null repeat. Empty pieces are skipped without advancing the index, and each "1"
   * adds index+1, so "0,1,0,0,0,0,1" gives [2, 7].
   */
  public final ArrayList<Integer> getRepeatDays () {
    String[] days = this.repeat.trim ().split (",");
    ArrayList<Integer> retVal = new ArrayList<Integer> ();
    int dayIndex = 0;
    for (String day : days) {
      String dayTrimed = day.trim ();
      if (dayTrimed == null || dayTrimed.length () == 0) {
        continue;
      }
      if (dayTrimed.equals ("1")) {
        retVal.add (Integer.parseInt (dayTrimed) + dayIndex);
      }
      dayIndex++;
    }
    return retVal;
  }
}
