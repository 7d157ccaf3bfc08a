/*
 * Maps TwitterAPI login-dialog outcomes onto the owner's login listener; cancel and both error
 * kinds report failure, and completion stores the returned token pair and loads the profile.
 */
package com.sollelix.android.module.sns.twitter;

import android.os.Bundle;

import com.android.twitter.DialogError;
import com.android.twitter.TwitterAPI;
import com.android.twitter.TwitterError;

import twitter4j.auth.AccessToken;

final class TwitterLoginListener implements TwitterAPI.DialogListener {

    final TwitterClient owner;

    TwitterLoginListener(TwitterClient owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.loginListener.onLoginFailure(owner.getPlatform(), "Login cancel");
    }

    @Override
    public void onComplete(Bundle values) {
        // Success is reported before accessToken is set, so a listener acting synchronously still
        // sees the previous token.
        owner.loginListener.onLoginSuccess(owner.getPlatform(), "Login success");
        // The token and secret come from the Bundle keys "access_token" and "secret_token"; a
        // missing key yields null.
        String token = values.getString("access_token");
        String tokenSecret = values.getString("secret_token");

        owner.accessToken = new AccessToken(token, tokenSecret);

        owner.loadProfile();
    }

    @Override
    public void onError(DialogError e) {
        owner.loginListener.onLoginFailure(owner.getPlatform(), e.getMessage());
    }

    @Override
    public void onTwitterError(TwitterError e) {
        owner.loginListener.onLoginFailure(owner.getPlatform(), e.getMessage());
    }

}
