package com.sollelix.android.module.sns;

/**
 * 지원하는 소셜 서비스 종류.
 */
public enum SnsPlatform {
    /**
     * Each constant needs a case in SnsFactory.create, else it returns null.
     */
    FACEBOOK, TWITTER, WEIBO
}
