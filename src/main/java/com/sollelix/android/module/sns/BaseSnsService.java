package com.sollelix.android.module.sns;

/**
 * {@link SnsService} 기본 구현 클래스.
 */
public abstract class BaseSnsService implements SnsService {

    protected SnsContext session;

    /**
     * Listeners are public and unset until their setters run; FacebookService calls them without
     * null checks.
     */
    public LoginListener loginListener;

    public PostListener postListener;

    public ActionListener actionListener;

    public BaseSnsService(SnsContext session) {
        this.session = session;
    }

    @Override
    public SnsPlatform getPlatform() {
        // The platform comes from the session, so service and session always agree.
        return session.getPlatform();
    }

    @Override
    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    public void setPostListener(PostListener listener) {
        this.postListener = listener;
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
