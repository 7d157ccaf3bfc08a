package com.sollelix.android.module.sns.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.sollelix.android.module.sns.BaseSnsService;
import com.sollelix.android.module.sns.SnsContext;

/**
 * Facebook {@link BaseSnsService} 구현 클래스
 */
public final class FacebookService extends BaseSnsService {

    PendingAction pendingAction = PendingAction.NONE;

    SharedPreferences preferences;

    Session.StatusCallback statusCallback = new SessionStatusCallback(this);

    public FacebookService(SnsContext context) {
        super(context);
        // Token store shared with FacebookGraphTask, which reads access_token from it.
        this.preferences = context.getContext().getSharedPreferences("facebook", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // Checks only the process-wide active session, not the stored access_token.
        Session fbSession = Session.getActiveSession();
        return fbSession != null && fbSession.isOpened();
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Without an active session the result is dropped.
        Session fbSession = Session.getActiveSession();
        if (fbSession != null) {
            fbSession.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public final void postStatus(String message) {
        // onPostStart comes before the login check, so it fires even when a login is needed first.
        postListener.onPostStart(getPlatform(), message);

        if (isLoggedIn(session.getContext())) {
            handlePostWall(message);
        } else {
            // Not logged in: the message waits on pendingAction while the session opens.
            pendingAction = PendingAction.POST_STATUS_UPDATE;
            pendingAction.setPostMessage(message);
            Session.openActiveSession(session.getActivity(), true, statusCallback);
        }
    }

    @Override
    public final void login() {
        loginListener.onLoginStart(getPlatform(), "Login");
        if (!isLoggedIn(session.getContext())) {
            Session.openActiveSession(session.getActivity(), true, statusCallback);
        } else {
            loginListener.onLoginSuccess(getPlatform(), "Login success");
        }
    }

    @Override
    public final void logout() {
        actionListener.onLogoutStart(getPlatform(), "Logout");
        // The stored token is removed even when no session is open.
        preferences.edit().remove("access_token").commit();
        if (isLoggedIn(session.getContext())) {
            Session.getActiveSession().closeAndClearTokenInformation();
        } else {
            actionListener.onLogoutSuccess(getPlatform(), "Logout success");
        }
    }

    final void handlePostWall(String message) {
        // Cleared first: the pending action counts as done once the request is queued.
        pendingAction = PendingAction.NONE;
        new FacebookGraphTask(this, "me/feed", message).execute();
    }

    final void getProfile() {
        pendingAction = PendingAction.NONE;
        new FacebookGraphTask(this, "me", null).execute();
    }

}
