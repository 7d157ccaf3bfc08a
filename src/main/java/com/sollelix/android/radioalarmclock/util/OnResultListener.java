package com.sollelix.android.radioalarmclock.util;

/**
 * A listener receiving a boolean result.
 *
 *
 */
public interface OnResultListener {
    void onResult(boolean isSuccess);
}
