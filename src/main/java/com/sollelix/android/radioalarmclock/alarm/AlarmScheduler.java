/*
 * Registers alarms with the system AlarmManager as PendingIntents that start PlayService with the
 * AlarmEntity in the "alarmPlay" extra. A one-shot alarm uses request code id*10, and a weekly
 * repeating alarm uses one code per repeat day, id*10 + 1 + day value; the same code also ends the
 * intent's data URI. scheduleAlarm cancels old entries before setting new ones, cancelAlarm
 * rebuilds the same intents to cancel them, and scheduleAlarms runs scheduleAlarm for a list on a
 * new thread.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public final class AlarmScheduler {

  private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable> ();
  private ServiceConnection serviceConnection = null;
  private Context context;

  public AlarmScheduler (Context context) {
    this.context = context;
  }

  public static void scheduleAlarm (Context context, AlarmEntity aItem) {
    // A status of 0 returns before anything happens, including the cancel below.
    if (aItem.status == 0) {
      return;
    }
    WeekRepeatAlarm wRAlarm = new WeekRepeatAlarm (aItem);

    // set the alarm
    AlarmManager alarmManager = (AlarmManager) context.getSystemService (Context.ALARM_SERVICE);
    // Clears the one-shot code and the codes for the days this alarm repeats on now, so
    // rescheduling replaces entries rather than adding to them.
    cancelAlarm (context, wRAlarm);
    if (wRAlarm.isRepeating ()) {
      ArrayList<Integer> repeatedDays = wRAlarm.getRepeatDays ();
      // Times come back in the same order as repeatedDays, so index i of both lists refers to the
      // same day.
      ArrayList<Long> repeatedTimes = wRAlarm.getAllAlarmTimes ();
      for (int i = 0; i < repeatedDays.size (); i++) {
        int dayIndex = repeatedDays.get (i);
        Intent alarmSchInt = new Intent (context, PlayService.class);
        alarmSchInt.putExtra ("alarmPlay", aItem);
        // Example: id 3 repeating on day values 2 and 7 gives codes 33 and 38, while its one-shot
        // code is 30; day values run 1 to 7, so one alarm's codes stay within id*10 to id*10+8 and
        // never meet another alarm's.
        int uniqueId = dayIndex + 1 + aItem.id * 10;
        // PendingIntent matching ignores extras but compares data, so the URI keeps each day's
        // intent distinct; FLAG_UPDATE_CURRENT replaces the extras of an existing match with this
        // alarm.
        alarmSchInt.setData (Uri.parse ("radioalarm://alarmId/" + uniqueId));
        PendingIntent pendingIntent = PendingIntent.getService (
                context, uniqueId, alarmSchInt,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (pendingIntent == null) {
          break;
        }
        // The interval is one week, 7*24*3600*1000 = 604,800,000 ms, which still fits in an int;
        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        alarmManager.setRepeating (AlarmManager.RTC_WAKEUP, repeatedTimes.get (i), 7 * 24 * 3600 * 1000, pendingIntent);
        DebugLogger.debug ("AlarmPlayManager", "UPDATE Alarm data #" + i + ":" + alarmSchInt
                .getDataString ());

      }
    } else {
      Intent alarmSchInt = new Intent (context, PlayService.class);
      alarmSchInt.putExtra ("alarmPlay", aItem);
      int uniqueId = aItem.id * 10;
      alarmSchInt.setData (Uri.parse ("radioalarm://alarmId/" + uniqueId));
      PendingIntent pendingIntent = PendingIntent.getService (context, uniqueId, alarmSchInt,
              PendingIntent.FLAG_UPDATE_CURRENT);
      // Fires once at the next occurrence of the alarm's hour and minute, today or tomorrow.
      alarmManager.set (AlarmManager.RTC_WAKEUP, wRAlarm.getNextAlarmTime (), pendingIntent);
      DebugLogger.debug ("AlarmPlayManager", "UPDATE Alarm data:" + alarmSchInt.getDataString ());
    }
  }

  /**
   * Returns at once; the alarms are scheduled on a new thread in list order.
   */
  public static void scheduleAlarms (Context ctx, List<AlarmEntity> aItems) {
    (new Thread (new AlarmScheduleTask (aItems, ctx))).start ();
  }

  /**
   * Builds intents with the same codes and data URIs as scheduleAlarm so the PendingIntents match
   * and can be cancelled; the day codes come from this entity's current repeat string.
   */
  public static void cancelAlarm (Context context, AlarmEntity aItem) {
    WeekRepeatAlarm wRAlarm = new WeekRepeatAlarm (aItem);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService (Context.ALARM_SERVICE);
    Intent alarmSchInt = new Intent (context, PlayService.class);
    alarmSchInt.putExtra ("alarmPlay", aItem);
    int uniqueId = aItem.id * 10;
    alarmSchInt.setData (Uri.parse ("radioalarm://alarmId/" + uniqueId));
    PendingIntent pendingIntent = PendingIntent.getService (context, uniqueId, alarmSchInt,
            PendingIntent.FLAG_UPDATE_CURRENT);
    if (pendingIntent != null) {
      alarmManager.cancel (pendingIntent);
      DebugLogger.debug ("AlarmPlayManager", "CANCEL Alarm data:" + alarmSchInt.getDataString ());
      // Day codes are only cancelled once the one-shot PendingIntent was obtained.
      if (wRAlarm.isRepeating ()) {
        ArrayList<Integer> repeatedDays = wRAlarm.getRepeatDays ();
        for (int i = 0; i < repeatedDays.size (); i++) {
          int dayIndex = repeatedDays.get (i);
          Intent alarmSchRepeatedInt = new Intent (context, PlayService.class);
          alarmSchRepeatedInt.putExtra ("alarmPlay", aItem);
          int uniqueRepeatedId = dayIndex + 1 + aItem.id * 10;
          alarmSchRepeatedInt.setData (Uri.parse ("radioalarm://alarmId/" + uniqueRepeatedId));
          PendingIntent pendingIntentRepeated = PendingIntent.getService (
                  context, uniqueRepeatedId, alarmSchRepeatedInt,
                  PendingIntent.FLAG_UPDATE_CURRENT);
          if (pendingIntentRepeated == null) {
            break;
          }
          alarmManager.cancel (pendingIntentRepeated);
          DebugLogger.debug ("AlarmPlayManager", "CANCEL Alarm data #" + i + ":" + alarmSchRepeatedInt
                  .getDataString ());

        }
      }
    }
  }
}
