package com.sollelix.android.module.sns;

/**
 * 로그아웃 결과를 받는 리스너.
 */
public interface ActionListener {

    /**
     * Sent before the logout begins, ahead of success or failure.
     */
    void onLogoutStart(SnsPlatform platform, String message);

    void onLogoutSuccess(SnsPlatform platform, String message);

    void onLogoutFailure(SnsPlatform platform, String message);
}
