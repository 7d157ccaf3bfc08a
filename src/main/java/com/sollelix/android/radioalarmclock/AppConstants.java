package com.sollelix.android.radioalarmclock;

public final class AppConstants {
}
