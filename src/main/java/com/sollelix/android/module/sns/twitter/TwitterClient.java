/*
 * Drives Twitter through TwitterAPI: each public action reports its start to the matching
 * listener, then hands the request to TwitterAPI with a listener object that reports the outcome
 * through this client's fields. Login authorizes only when no valid session is stored. After a
 * dialog login, TwitterLoginListener sets accessToken and calls loadProfile, which builds a
 * twitter4j client and runs TwitterProfileTask.
 */
package com.sollelix.android.module.sns.twitter;

import android.os.Handler;

import com.android.twitter.TwitterAPI;
import com.sollelix.android.module.sns.BaseSnsService;
import com.sollelix.android.module.sns.SnsContext;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter {@link BaseSnsService} 구현 클래스
 */
public final class TwitterClient extends BaseSnsService {

    AccessToken accessToken;

    TwitterAPI api;

    Handler handler;

    /**
     * One dialog listener serves every login call made on this client.
     */
    TwitterAPI.DialogListener dialogListener = new TwitterLoginListener(this);

    public TwitterClient(SnsContext context) {
        super(context);

        this.api = new TwitterAPI(context.getContext(), context.getAppId(), context.getAppSecret());
    }

    @Override
    public final void postStatus(String message) {
        postListener.onPostStart(getPlatform(), message);

        // Each post gets its own listener, and success or failure arrives later through it.
        api.post(message, new TwitterPostListener(this));
    }

    @Override
    public final void login() {
        loginListener.onLoginStart(getPlatform(), "Login");
        // When the stored session is valid, success is reported at once without authorization, so
        // accessToken is not set here and no profile is loaded.
        if (!TwitterAPI.isSessionValid(session.getContext())) {
            api.authorize(handler, dialogListener);
        } else {
            loginListener.onLoginSuccess(getPlatform(), "Login success");
        }
    }

    @Override
    public final void logout() {
        actionListener.onLogoutStart(getPlatform(), "Logout");
        api.logout(new TwitterLogoutListener(this));
    }

    public final void loadProfile() {
        // Needs a token from a completed dialog login; without one, nothing is fetched.
        if (accessToken == null) {
            getPlatform();
            return;
        } else {
            String accessTokenToken = accessToken.getToken();
            String accessTokenSecret = accessToken.getTokenSecret();
            String consumerKey = session.getAppId();
            String consumerSecret = session.getAppSecret();

            ConfigurationBuilder confBuilder = new ConfigurationBuilder();
            // OAuth needs both pairs: the user's token and secret plus the app's consumer key and
            // secret.
            Configuration conf = confBuilder.setOAuthAccessToken(accessTokenToken)
                    .setOAuthAccessTokenSecret(accessTokenSecret).setOAuthConsumerKey(consumerKey)
                    .setOAuthConsumerSecret(consumerSecret).build();
            final Twitter twitter = new TwitterFactory(conf).getInstance();
            if (twitter != null) {
                new TwitterProfileTask(this).execute(twitter);
            } else {
                getPlatform();
            }
        }
    }

}
