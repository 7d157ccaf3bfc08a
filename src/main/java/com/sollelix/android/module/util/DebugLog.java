package com.sollelix.android.module.util;

import android.util.Log;

/**
 * SNS 모듈 디버그 로그.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        // Writes at debug level; callers log the user id and name through here.
        Log.d(tag, message);
    }
}
