/*
 * Steps the picker's hour down by one on a click, wrapping within 12 or 24 hours without changing
 * the day, then redraws and notifies.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

import java.util.Calendar;

final class HourMinusListener implements View.OnClickListener {
    final CustomTimePicker picker;

    HourMinusListener(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.calendar.roll(picker.hourFormat == 12 ? Calendar.HOUR : Calendar.HOUR_OF_DAY, false);
        picker.refreshDisplay();
        picker.notifyListener();
    }
}
