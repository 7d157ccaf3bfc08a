/*
 * Copies the minute typed into the picker's minute field into its shared calendar and notifies the
 * picker's listener.
 */
package com.sollelix.android.radioalarmclock.component;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class MinTextWatcher implements TextWatcher {
    final CustomTimePicker picker;

    MinTextWatcher(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text is ignored, so clearing the field leaves the calendar unchanged.
        if (s.length() > 0) {
            int value = Integer.parseInt(s.toString());
            // Unlike the plus and minus buttons, no refreshDisplay follows, so the field keeps the
            // text exactly as typed.
            picker.calendar.set(Calendar.MINUTE, value);
            picker.notifyListener();
        }
    }
}
