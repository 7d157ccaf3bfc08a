/*
 * Holds gesture thresholds for swipes and flips as shared integer constants.
 */
package com.sollelix.android.radioalarmclock;

public final class AppConstants {
	public static final int SWIPE_MAX_OFF_PATH = 250;
	public static final int FLIP_THRESHOLD = 120;
	public static final int SWIPE_THRESHOLD_VELOCITY = 200;
}
