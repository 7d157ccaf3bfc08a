/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): it cannot
   reach Weibo. Sign-in answers onError; a post answers with an error; logout drops the token
   held here. Answers come on the main thread. No network. */
package com.weibo.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Weibo
{
  public Oauth2AccessToken accessToken = new Oauth2AccessToken();

  private final Handler handler = new Handler(Looper.getMainLooper());

  public Weibo(String appKey, String redirectUrl) {}

  public void authorize(Activity activity, final WeiboAuthListener listener)
  {
    handler.post(new Runnable() {
      @Override
      public void run()
      {
        listener.onError(new WeiboDialogError("Weibo sign-in is not available in this build"));
      }
    });
  }

  public void post(String status, final RequestListener listener)
  {
    final boolean signedIn = accessToken != null && accessToken.isSessionValid();
    handler.post(new Runnable() {
      @Override
      public void run()
      {
        if (!signedIn) {
          listener.onError(new WeiboException("Not signed in to Weibo"));
        } else {
          listener.onIOException(new IOException("Weibo cannot be reached from this build"));
        }
      }
    });
  }

  public void logout(Activity activity)
  {
    accessToken = new Oauth2AccessToken();
  }
}
