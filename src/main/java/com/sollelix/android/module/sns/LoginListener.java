package com.sollelix.android.module.sns;

public interface LoginListener {

    /**
     * Sent first, before any success or failure report.
     */
    void onLoginStart(SnsPlatform platform, String message);

    void onLoginSuccess(SnsPlatform platform, String message);

    void onLoginFailure(SnsPlatform platform, String message);
}
