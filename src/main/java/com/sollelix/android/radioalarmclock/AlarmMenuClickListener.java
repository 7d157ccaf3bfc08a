/*
 * Handles the three choices of an alarm's option dialog by index: 0 toggles the alarm on or off, 1
 * opens SettingsAlarmActivity to edit it, and 2 shows dialog 10 with the alarm attached to confirm
 * deletion. Each choice plays the click sound and ends by removing dialog 9, and any other index
 * does nothing.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;

import java.util.ArrayList;

final class AlarmMenuClickListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;
    final AlarmEntity alarm;
    /**
     * Raw list of option labels; index 0 holds the toggle label and is rewritten after each
     * toggle.
     */
    final ArrayList alarms;

    AlarmMenuClickListener(SettingsTabActivity activity, AlarmEntity alarm, ArrayList alarms) {
        this.activity = activity;
        this.alarm = alarm;
        this.alarms = alarms;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // The database is opened only in the toggle branch; the edit and delete branches never
        // touch it here.
        ChannelDatabase db = new ChannelDatabase(activity.getApplicationContext());
        Fragment fragment = activity.getCurrentFragment();
        switch (which) {
            case 0: // 켜기 or 끄기
                BaseActivity.playClickSound();
                // Any status other than 1 counts as off, so it becomes 1.
                int newAlarmStatus = alarm.status == 1 ? 0 : 1;
                alarm.status = newAlarmStatus;
                db.open().updateAlarm(alarm);
                if (alarm.status == 0) {
                    activity.cancelAlarm(alarm);
                } else {
                    activity.scheduleAlarm(alarm);
                }
                // The label names the next action. An alarm just turned on (status 1) gets the
                // "off" text, and one just turned off (status 0) gets the "on" text.
                alarms.set(which, activity.getString(alarm.status == 1 ? R.string.setting_dlg_title_alarm_off : R.string.setting_dlg_title_alarm_on));
                if (fragment instanceof AlarmListFragment) {
                    AlarmListFragment alarmListFragment = (AlarmListFragment) fragment;
                    alarmListFragment.reloadAlarms();
                }
                activity.removeDialog(9);
                break;
            case 1: // 편집
                BaseActivity.playClickSound();
                Intent intent = new Intent(activity.getApplicationContext(), SettingsAlarmActivity.class);
                intent.putExtra("alarm", alarm);
                activity.startActivity(intent);
                activity.removeDialog(9);
                break;
            case 2: // 삭제
                BaseActivity.playClickSound();
                Bundle bundle = new Bundle();
                bundle.putParcelable("alarmInfo", alarm);
                activity.showDialog(10, bundle);
                activity.removeDialog(9);
                break;
        }
    }
}
