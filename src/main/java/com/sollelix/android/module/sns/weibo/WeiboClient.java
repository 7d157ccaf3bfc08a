/*
 * Drives Weibo through the SDK's Weibo object: posting and login report their start, then the SDK
 * answers through the shared WeiboPostListener and WeiboLoginListener. Login first loads the
 * persisted token into weibo.accessToken and authorizes only if it is invalid; logout clears both
 * the SDK state and the stored token.
 */
package com.sollelix.android.module.sns.weibo;

import android.app.Activity;

import com.sollelix.android.module.sns.BaseSnsService;
import com.sollelix.android.module.sns.SnsContext;
import com.weibo.sdk.android.AccessTokenKeeper;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Weibo {@link BaseSnsService} 구현 클래스
 */
public final class WeiboClient extends BaseSnsService {

    Activity activity;

    Weibo weibo;

    /**
     * Both listeners are created once per client and reused for every post and login.
     */
    RequestListener requestListener = new WeiboPostListener(this);

    WeiboAuthListener authListener = new WeiboLoginListener(this);

    public WeiboClient(SnsContext context) {
        super(context);
        this.activity = context.getActivity();
        this.weibo = new Weibo(context.getAppId(), context.getAppSecret());
    }

    @Override
    public final void postStatus(String message) {
        postListener.onPostStart(getPlatform(), message);

        weibo.post(message, requestListener);
    }

    @Override
    public final void login() {
        loginListener.onLoginStart(getPlatform(), "Login");
        weibo.accessToken = AccessTokenKeeper.readAccessToken(this.activity);
        if (!weibo.accessToken.isSessionValid()) {
            weibo.authorize(this.activity, authListener);
        } else {
            loginListener.onLoginSuccess(getPlatform(), "Login success");
        }
    }

    @Override
    public final void logout() {

        actionListener.onLogoutStart(getPlatform(), "Logout");

        weibo.logout(this.activity);
        AccessTokenKeeper.clear(this.activity);

        // Success is reported as soon as the stored token is cleared, without waiting on any
        // callback.
        actionListener.onLogoutSuccess(getPlatform(), "Logout success");
    }

}
