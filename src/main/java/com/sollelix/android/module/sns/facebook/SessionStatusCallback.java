/*
 * Receives Facebook SDK session state changes and turns them into calls on the owning
 * FacebookService: its login and logout listeners, its preferences and its deferred pendingAction.
 * An exception takes the error path, which reports a failed login and drops a pending action only
 * on cancellation. Otherwise the new state picks a branch. OPENED saves the access token, reports
 * success and then runs a pending status post or profile fetch. OPENED_TOKEN_UPDATED passes any
 * message held by the pending action to handlePostWall.
 */
package com.sollelix.android.module.sns.facebook;

import android.util.Log;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Date;

/**
 * Facebook 세션 콜백 구현 클래스.
 */
final class SessionStatusCallback implements Session.StatusCallback {

    /**
     * Shared with the provider: each callback reads and changes its listeners, preferences and
     * pendingAction directly.
     */
    final FacebookService provider;

    SessionStatusCallback(FacebookService provider) {
        this.provider = provider;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {

        Log.d("NR", "Session changed: " + session.getApplicationId() + ", State: " + state.name()
                + ", " + state.isOpened());
        Log.d("NR", "Session AccessToken:  " + (session.getAccessToken() != null ? "(set)" : "(none)"));

        if (exception != null) {
            // 에러
            Log.e("NR", "Exception: " + exception.getMessage());

            // With an exception, the failure reason passed on is the exception message; without
            // one, the CLOSED_LOGIN_FAILED case below passes the state name instead.
            if (state == SessionState.CLOSED_LOGIN_FAILED) {
                if (provider.loginListener != null) {
                    provider.loginListener.onLoginFailure(provider.getPlatform(), exception.getMessage());
                }
            }
            // Only a cancellation clears the pending action; other errors leave it set, so a later
            // OPENED state still runs it.
            if (provider.pendingAction != PendingAction.NONE
                    && (exception instanceof FacebookOperationCanceledException)) {
                // pending action 취소됨.
                provider.pendingAction = PendingAction.NONE;
            }
        } else {
            switch (state) {
            case CREATED:
                Log.d("NR", "[SessionState] CREATED");
                break;
            case CREATED_TOKEN_LOADED:
                Log.d("NR", "[SessionState] CREATED_TOKEN_LOADED");
                break;
            case OPENED_TOKEN_UPDATED:
                Log.d("NR", "[SessionState] OPENED_TOKEN_UPDATED");
                // Any constant can hold a message, so this posts whenever the current pending
                // action carries one, whatever its kind.
                if (provider.pendingAction.getPostMessage() != null) {
                    provider.handlePostWall(provider.pendingAction.getPostMessage());
                }
                break;
            case OPENED:

                Date date = session.getExpirationDate();
                if (date != null) {
                    Log.d("NR", "[SessionState] \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u2c23: " + date.toLocaleString());
                }
                Log.d("NR", "[SessionState] OPENED, PendingAction: " + provider.pendingAction.toString());

                // The token is saved before listeners are notified, so a listener reading
                // preferences sees the new token; commit writes synchronously.
                if (session.getAccessToken() != null) {
                    provider.preferences.edit()
                            .putString("access_token", session.getAccessToken())
                            .commit();
                }

                if (provider.loginListener != null) {
                    provider.loginListener.onLoginSuccess(provider.getPlatform(), state.name());
                }
                // POST_PHOTO and NONE take neither branch.
                if (provider.pendingAction == PendingAction.POST_STATUS_UPDATE) {
                    provider.postStatus(provider.pendingAction.getPostMessage());
                } else if (provider.pendingAction == PendingAction.GET_PROFILE) {
                    provider.getProfile();
                }

                break;
            case OPENING:
                Log.d("NR", "[SessionState] OPENING");
                break;
            case CLOSED:
                Log.d("NR", "[SessionState] CLOSED");
                // A plain close counts as a logout success.
                if (provider.actionListener != null) {
                    provider.actionListener.onLogoutSuccess(provider.getPlatform(), state.name());
                } else {
                    Log.e("NR", "onLogoutListener is null");
                }
                break;
            case CLOSED_LOGIN_FAILED:
                Log.d("NR", "[SessionState] CLOSED_LOGIN_FAILED");

                if (provider.loginListener != null) {
                    provider.loginListener.onLoginFailure(provider.getPlatform(), state.name());
                }
                break;
            default:
                break;
            }
        }
    }

}
