package com.sollelix.android.module.sns;

public interface PostListener {

    /**
     * message is the text being posted; success later carries the response body.
     */
    void onPostStart(SnsPlatform platform, String message);

    void onPostSuccess(SnsPlatform platform, String message);

    void onPostFailure(SnsPlatform platform, String message);
}
