/*
 * Forwards the outcome of a TwitterAPI post request to the owner's post listener, after
 * TwitterClient.postStatus has reported the start.
 */
package com.sollelix.android.module.sns.twitter;

import com.android.twitter.TwitterAPI;
import com.android.twitter.TwitterError;

import java.io.IOException;

final class TwitterPostListener implements TwitterAPI.RequestListener {

    final TwitterClient owner;

    TwitterPostListener(TwitterClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(String response) {
        // The raw server response is passed through as the success detail.
        owner.postListener.onPostSuccess(owner.getPlatform(), response);
    }

    @Override
    public final void onException(Exception e) {
        // Generic, I/O and Twitter errors all become onPostFailure carrying just the message.
        owner.postListener.onPostFailure(owner.getPlatform(), e.getMessage());
    }

    @Override
    public final void onIOException(IOException e) {
        owner.postListener.onPostFailure(owner.getPlatform(), e.getMessage());

    }

    @Override
    public final void onTwitterError(TwitterError e) {
        owner.postListener.onPostFailure(owner.getPlatform(), e.getMessage());
    }

}
