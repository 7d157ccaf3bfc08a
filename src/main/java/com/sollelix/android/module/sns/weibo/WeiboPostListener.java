/*
 * Forwards the outcome of a Weibo post request to the owner's post listener;
 * WeiboClient.postStatus has already reported the start.
 */
package com.sollelix.android.module.sns.weibo;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboPostListener implements RequestListener {

    final WeiboClient owner;

    WeiboPostListener(WeiboClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(String response) {
        // The raw response is the success detail.
        owner.postListener.onPostSuccess(owner.getPlatform(), response);
    }

    @Override
    public final void onError(WeiboException e) {
        // Weibo and I/O errors both become onPostFailure with only the message.
        owner.postListener.onPostFailure(owner.getPlatform(), e.getMessage());
    }

    @Override
    public final void onIOException(IOException e) {
        owner.postListener.onPostFailure(owner.getPlatform(), e.getMessage());
    }

}
