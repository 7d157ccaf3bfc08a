/*
 * Confirm handler for the repeat-days dialog: it rebuilds the alarm's repeat string from
 * repeatDays as comma-separated 1 and 0 flags, one per day in array order, then refreshes the
 * alarm display.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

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
            // A comma goes before every flag except the first; for example, days true, false, true
            // give "1,0,1", and an empty array leaves the string empty.
            if (index > 0) {
                this.activity.alarm.repeat = this.activity.alarm.repeat + ",";
            }
            if (day) {
                this.activity.alarm.repeat = this.activity.alarm.repeat + "1";
            } else {
                this.activity.alarm.repeat = this.activity.alarm.repeat + "0";
            }
            i++;
            index++;
        }
        this.activity.refreshAlarm();
    }
}
