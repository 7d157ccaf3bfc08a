package com.sollelix.android.module.sns;

import android.app.Activity;
import android.content.Context;

/**
 * 소셜 서비스 세션 정보.
 */
public interface SnsContext {

    Context getContext();

    Activity getActivity();

    String getAppId();

    String getAppSecret();

    /**
     * Selects which service SnsFactory builds for this session.
     */
    SnsPlatform getPlatform();
}
