package com.sollelix.android.radioalarmclock;

/**
 * The platform attributes the custom seek bar reads (sorted, as obtainStyledAttributes needs).
 */
public final class Styleables {
    /** thumb, thumbOffset */
    public static final int[] SeekBar = { android.R.attr.thumb, android.R.attr.thumbOffset };
    /** disabledAlpha */
    public static final int[] Theme = { android.R.attr.disabledAlpha };
}
