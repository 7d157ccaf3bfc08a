/*
 * Steps the picker's minute down by one, with roll wrapping 0 to 59 and leaving the hour alone,
 * then redraws the fields and notifies the listener.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

import java.util.Calendar;

final class MinMinusListener implements View.OnClickListener {
    final CustomTimePicker picker;

    MinMinusListener(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.calendar.roll(Calendar.MINUTE, false);
        picker.refreshDisplay();
        picker.notifyListener();
    }
}
