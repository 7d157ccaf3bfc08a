/*
 * Looks up the logged-in Twitter user on a background thread and turns the result into a
 * UserProfile, which AsyncTask then hands to onPostExecute on the main thread.
 */
package com.sollelix.android.module.sns.twitter;

import android.os.AsyncTask;

import com.sollelix.android.module.sns.UserProfile;
import com.sollelix.android.module.util.DebugLog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

final class TwitterProfileTask extends AsyncTask<Object, Void, Object> {

    final TwitterClient owner;

    TwitterProfileTask(TwitterClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // The first parameter must be the configured Twitter client; a different type throws
        // ClassCastException.
        Twitter twitter = (Twitter) params[0];

        UserProfile ui = null;
        try {
            // getId asks twitter4j for the account behind the credentials, then showUser fetches
            // that account's details.
            User u = twitter.showUser(twitter.getId());
            if (u != null) {

                long userId = u.getId();
                String userName = u.getScreenName();
                String userImageURL = u.getProfileImageURL();

                DebugLog.log("NR", "[User Id] " + userId);
                DebugLog.log("NR", "[User ScreenName] " + userName);
                DebugLog.log("NR", "[User URL] " + userImageURL);

                // The numeric id becomes a string, so id 12345 is stored as "12345".
                ui = new UserProfile(String.valueOf(userId), userName, userImageURL, 30, "");

            } else {
                ui = null;
            }
        } catch (IllegalStateException e) {

            // Both exceptions leave ui null, so onPostExecute sees a failure and a missing user
            // the same way.
            e.printStackTrace();
        } catch (TwitterException e) {
            e.printStackTrace();
        }

        return ui;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null) {
            // profile 찾음.
            owner.getPlatform();
        } else {
            owner.getPlatform();
        }
    }
}
