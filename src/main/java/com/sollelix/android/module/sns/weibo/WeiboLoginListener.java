/*
 * Maps Weibo authorization outcomes onto the owner's login listener; on completion it also
 * persists the token.
 */
package com.sollelix.android.module.sns.weibo;

import android.os.Bundle;

import com.weibo.sdk.android.AccessTokenKeeper;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboLoginListener implements WeiboAuthListener {

    final WeiboClient owner;

    WeiboLoginListener(WeiboClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        owner.loginListener.onLoginFailure(owner.getPlatform(), "Logout cancel");
    }

    @Override
    public final void onComplete(Bundle values) {
        // Success is reported first; the token saved next comes from owner.weibo.accessToken, not
        // the Bundle, and WeiboClient.login reads it back through AccessTokenKeeper.
        owner.loginListener.onLoginSuccess(owner.getPlatform(), "Login success");
        AccessTokenKeeper.keepAccessToken(owner.activity, owner.weibo.accessToken);
    }

    @Override
    public final void onError(WeiboDialogError e) {
        // Dialog and Weibo errors both report failure with the exception message.
        owner.loginListener.onLoginFailure(owner.getPlatform(), e.getMessage());
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        owner.loginListener.onLoginFailure(owner.getPlatform(), e.getMessage());
    }

}
