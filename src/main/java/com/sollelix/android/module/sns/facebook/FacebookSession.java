package com.sollelix.android.module.sns.facebook;

import android.app.Activity;

import com.sollelix.android.module.sns.BaseSnsSession;
import com.sollelix.android.module.sns.SnsPlatform;

/**
 * Facebook 소셜 서비스 세션 클래스.
 */
public final class FacebookSession extends BaseSnsSession {

    public FacebookSession(Activity activity, String appId) {
        // Needs no app secret, so null is passed on and getAppSecret returns null.
        super(activity, appId, null);
    }

    @Override
    public final SnsPlatform getPlatform() {
        return SnsPlatform.FACEBOOK;
    }

}
