/*
 * Confirm handler for the alarm time picker. It reads an hour, a minute and an optional third
 * value from the picker's inner views, adjusts the hour according to that third value, and stores
 * the hour and minute in the alarm time before refreshing the display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.view.ViewGroup;

import java.util.ArrayList;

final class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    //알람 시간 확인
    TimePickerConfirmListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        int hoursPicked;
        int minutesPicked;
        ViewGroup np = (ViewGroup) this.activity.timePicker.getChildAt(0);
        this.activity.pickedValues = new ArrayList<>();
        SettingsAlarmActivity.collectPickerValues(this.activity, np);
        int indexAddixTime = -1;
        // Any value missing from the collected list falls back to the picker's own getHour or
        // getMinute.
        if (this.activity.pickedValues.size() > 0) {
            hoursPicked = this.activity.pickedValues.get(0);
        } else {
            hoursPicked = this.activity.timePicker.getHour();
        }
        if (this.activity.pickedValues.size() > 1) {
            minutesPicked = this.activity.pickedValues.get(1);
        } else {
            minutesPicked = this.activity.timePicker.getMinute();
        }
        if (this.activity.pickedValues.size() > 2) {
            indexAddixTime = this.activity.pickedValues.get(2);
        }
        // With a third value of 101, hour 3 becomes 15 while 12 stays 12; with 100, hour 12
        // becomes 0; any other value, including -1 when there is none, leaves the hour as read.
        if (indexAddixTime == 101) {
            if (hoursPicked < 12) {
                hoursPicked += 12;
            }
        } else if (indexAddixTime == 100 && hoursPicked == 12) {
            hoursPicked = 0;
        }
        this.activity.alarm.alarmTime.set(11, hoursPicked);
        this.activity.alarm.alarmTime.set(12, minutesPicked);
        this.activity.refreshAlarm();
    }
}
