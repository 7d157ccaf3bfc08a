/*
 * Lets an edit to a time picker field through only if the resulting text still parses as a number
 * from 0 to max.
 */
package com.sollelix.android.radioalarmclock.component;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts only digits that keep the field's number between 0 and the maximum.
 */
final class DigitRangeFilter implements InputFilter {
    final CustomTimePicker picker;
    private final int max;

    DigitRangeFilter(CustomTimePicker picker, int max) {
        this.picker = picker;
        this.max = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit; for example, typing 7 after 2 with max 23
        // gives 27, which is rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= 0 && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
        }
        // Empty text drops the typed characters, while null keeps them.
        return "";
    }
}
