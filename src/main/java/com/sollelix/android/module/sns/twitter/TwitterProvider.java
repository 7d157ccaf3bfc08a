/*
 * Session provider for Twitter: the base session is built from the activity and app credentials,
 * and the platform is fixed to TWITTER.
 */
package com.sollelix.android.module.sns.twitter;

import android.app.Activity;

import com.sollelix.android.module.sns.BaseSnsSession;
import com.sollelix.android.module.sns.SnsPlatform;

/**
 * Twitter 소셜 서비스 공급자 클래스.
 */
public final class TwitterProvider extends BaseSnsSession {

    private SnsPlatform platform = SnsPlatform.TWITTER;

    public TwitterProvider(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    @Override
    public final SnsPlatform getPlatform() {
        return platform;
    }

}
