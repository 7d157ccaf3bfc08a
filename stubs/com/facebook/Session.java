/* Stand-in for the Facebook Android SDK 3.x (not usable from a package registry here): a
   sign-in session that cannot reach Facebook, so it never opens. A request to open with the
   login UI goes OPENING, then CLOSED_LOGIN_FAILED with a FacebookOperationCanceledException;
   closing an unclosed session reports CLOSED. Callbacks run on the main thread. No network. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class Session
{
  public interface StatusCallback
  {
    void call(Session session, SessionState state, Exception exception);
  }

  private static Session activeSession;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String applicationId;
  private SessionState state = SessionState.CREATED;
  private StatusCallback callback;

  /** The application id comes from the manifest meta-data com.facebook.sdk.ApplicationId. */
  public Session(Context context)
  {
    String id = null;
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      if (metaData != null) {
        id = metaData.getString("com.facebook.sdk.ApplicationId");
      }
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    this.applicationId = id;
  }

  public static Session getActiveSession()
  {
    return activeSession;
  }

  public static void setActiveSession(Session session)
  {
    activeSession = session;
  }

  /**
   * Without the login UI there is no saved sign-in to open from: returns null.
   * With it, the new session becomes the active one and its sign-in fails (see the class comment).
   */
  public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
  {
    if (!allowLoginUI) {
      return null;
    }
    Session session = new Session(activity);
    session.callback = callback;
    setActiveSession(session);
    session.moveTo(SessionState.OPENING, null);
    session.moveTo(SessionState.CLOSED_LOGIN_FAILED,
        new FacebookOperationCanceledException("Facebook sign-in is not available in this build"));
    return session;
  }

  /** No login screen was ever started, so no result belongs to this session. */
  public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    return false;
  }

  public final void closeAndClearTokenInformation()
  {
    if (state != SessionState.CLOSED && state != SessionState.CLOSED_LOGIN_FAILED) {
      moveTo(SessionState.CLOSED, null);
    }
  }

  public final SessionState getState()
  {
    return state;
  }

  public final boolean isOpened()
  {
    return state.isOpened();
  }

  public final String getApplicationId()
  {
    return applicationId;
  }

  /** Never signed in: no token. */
  public final String getAccessToken()
  {
    return null;
  }

  /** Never signed in: no expiry. */
  public final Date getExpirationDate()
  {
    return null;
  }

  private void moveTo(final SessionState newState, final Exception exception)
  {
    state = newState;
    handler.post(new Runnable() {
      @Override
      public void run()
      {
        if (callback != null) {
          callback.call(Session.this, newState, exception);
        }
      }
    });
  }
}
