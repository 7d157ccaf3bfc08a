/*
 * Handles the two buttons on the alarm screen. Both stop the sound first and then finish the
 * activity; snooze reschedules the alarm, while cancel cancels it and clears its notification.
 * Taps on any other view id do nothing.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

final class NotifyAlarmButtonListener implements View.OnClickListener {
    final NotifyAlarmActivity activity;

    NotifyAlarmButtonListener(NotifyAlarmActivity notifyAlarmActivity) {
        this.activity = notifyAlarmActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.snooze_btn) {
            this.activity.stopSound();
            this.activity.snooze(this.activity.alarm);
            this.activity.finish();
        } else if (view.getId() == R.id.alarm_cancel_btn) {
            this.activity.stopSound();
            this.activity.cancelAlarm();
            this.activity.clearNotification();
            this.activity.finish();
        }
    }
}
