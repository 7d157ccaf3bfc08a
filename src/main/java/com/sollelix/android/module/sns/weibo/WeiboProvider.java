/*
 * Session provider for Weibo: the base session gets the activity and app credentials, and the
 * platform is always WEIBO.
 */
package com.sollelix.android.module.sns.weibo;

import android.app.Activity;

import com.sollelix.android.module.sns.BaseSnsSession;
import com.sollelix.android.module.sns.SnsPlatform;

/**
 * Weibo 소셜 서비스 공급자 클래스.
 */
public final class WeiboProvider extends BaseSnsSession {

    public WeiboProvider(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    @Override
    public final SnsPlatform getPlatform() {
        return SnsPlatform.WEIBO;
    }

}
