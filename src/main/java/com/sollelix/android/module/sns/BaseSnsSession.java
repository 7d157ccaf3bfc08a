package com.sollelix.android.module.sns;

import android.app.Activity;
import android.content.Context;

/**
 * {@link SnsContext} 기본 구현 클래스.
 */
public abstract class BaseSnsSession implements SnsContext {

    private final Activity activity;

    private final String appId;

    private final String appSecret;

    /**
     * appSecret may be null; FacebookSession passes none.
     */
    public BaseSnsSession(Activity activity, String appId, String appSecret) {
        this.activity = activity;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public Context getContext() {
        // The activity doubles as the context, so it is held as long as this session.
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppSecret() {
        return appSecret;
    }
}
