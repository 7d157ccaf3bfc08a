package com.sollelix.android.module.sns;

import com.sollelix.android.module.sns.facebook.FacebookService;
import com.sollelix.android.module.sns.twitter.TwitterClient;
import com.sollelix.android.module.sns.weibo.WeiboClient;

/**
 * 세션의 종류에 맞는 {@link SnsService} 를 만든다.
 */
public final class SnsFactory {

    private SnsFactory() {
    }

    public static SnsService create(SnsContext context) {
        switch (context.getPlatform()) {
        case FACEBOOK:
            return new FacebookService(context);
        case TWITTER:
            return new TwitterClient(context);
        case WEIBO:
            return new WeiboClient(context);
        default:
            // Reached only by a platform without a case above; callers then get null instead of a
            // service.
            return null;
        }
    }
}
