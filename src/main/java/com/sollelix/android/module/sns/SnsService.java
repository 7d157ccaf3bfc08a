package com.sollelix.android.module.sns;

/**
 * 소셜 서비스 기능.
 */
public interface SnsService {

    void login();

    void logout();

    /**
     * Reports through the post listener, which must be set first.
     */
    void postStatus(String message);

    SnsPlatform getPlatform();

    void setLoginListener(LoginListener listener);

    void setPostListener(PostListener listener);

    void setActionListener(ActionListener listener);
}
