/*
 * Confirm-button handler that removes an alarm. It marks the in-memory alarm off, cancels its
 * schedule, deletes its database row by id, refreshes the alarm list if that fragment is on
 * screen, then removes dialog 10.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;

final class AlarmDisableConfirmListener implements DialogInterface.OnClickListener {
    final SettingsTabActivity activity;
    final AlarmEntity alarm;

    AlarmDisableConfirmListener(SettingsTabActivity activity, AlarmEntity alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        alarm.status = 0;
        activity.cancelAlarm(this.alarm);
        ChannelDatabase db = new ChannelDatabase(activity.getApplicationContext());
        db.open().deleteAlarm(alarm.id);
        Fragment fragment = activity.getCurrentFragment();
        // Any other current fragment keeps its view; only the alarm list is reloaded, so the
        // deleted row disappears from it.
        if (fragment instanceof AlarmListFragment) {
            AlarmListFragment alarmListFragment = (AlarmListFragment) fragment;
            alarmListFragment.reloadAlarms();
        }
        activity.removeDialog(10);
    }
}
