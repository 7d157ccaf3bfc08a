/*
 * Reports the result of TwitterAPI's logout request to the owner's action listener;
 * TwitterClient.logout has already reported the start.
 */
package com.sollelix.android.module.sns.twitter;

import com.android.twitter.TwitterAPI;
import com.android.twitter.TwitterError;

import java.io.IOException;

final class TwitterLogoutListener implements TwitterAPI.RequestListener {

    final TwitterClient owner;

    TwitterLogoutListener(TwitterClient owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String response) {
        // The raw response string is passed on unchanged as the success detail.
        owner.actionListener.onLogoutSuccess(owner.getPlatform(), response);
    }

    @Override
    public void onException(Exception e) {
        // All three failure callbacks become onLogoutFailure carrying only the exception message.
        owner.actionListener.onLogoutFailure(owner.getPlatform(), e.getMessage());

    }

    @Override
    public void onIOException(IOException e) {
        owner.actionListener.onLogoutFailure(owner.getPlatform(), e.getMessage());
    }

    @Override
    public void onTwitterError(TwitterError e) {
        owner.actionListener.onLogoutFailure(owner.getPlatform(), e.getMessage());
    }

}
