package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

final class DaysOfWeekListener implements DialogInterface.OnClickListener {
    final SettingsAlarmActivity activity;

    DaysOfWeekListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.alarm.repeat = "";
        int index = 0;
        boolean[] days = this.activity.repeatDays;
        int i = 0;
        int length = days.length;
        while (i < length) {
            boolean day = days[i];
            if (index > 0) {
                AlarmEntity alarmEntity = this.activity.alarm;
                alarmEntity.repeat = alarmEntity.repeat + ",";
            }
            if (day) {
                AlarmEntity alarmEntity2 = this.activity.alarm;
                alarmEntity2.repeat = alarmEntity2.repeat + "1";
            } else {
                AlarmEntity alarmEntity3 = this.activity.alarm;
                alarmEntity3.repeat = alarmEntity3.repeat + "0";
            }
            i++;
            index++;
        }
        this.activity.refreshAlarm();
    }
}
