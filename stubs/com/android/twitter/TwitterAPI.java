/* Stand-in for the com.android.twitter sign-in library (not available from a package registry):
   it cannot reach Twitter. Sign-in answers onError; the session is valid only if a token and
   secret are stored in its preferences; a post while signed in is recorded in POSTED and answers
   onComplete, otherwise it answers onTwitterError; logout clears the stored
   token and answers onComplete. Answers come on the given Handler or the main thread. No network. */
package com.android.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TwitterAPI
{
  public interface DialogListener
  {
    void onComplete(Bundle values);

    void onCancel();

    void onError(DialogError error);

    void onTwitterError(TwitterError error);
  }

  public interface RequestListener
  {
    void onComplete(String response);

    void onException(Exception error);

    void onIOException(IOException error);

    void onTwitterError(TwitterError error);
  }

  /** The statuses posted while signed in, oldest first. */
  public static final List<String> POSTED = new ArrayList<String>();

  private static final String PREFS = "com.android.twitter";
  private static final String KEY_TOKEN = "access_token";
  private static final String KEY_SECRET = "secret_token";

  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public TwitterAPI(Context context, String consumerKey, String consumerSecret)
  {
    this.context = context;
  }

  public static boolean isSessionValid(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String token = prefs.getString(KEY_TOKEN, null);
    String secret = prefs.getString(KEY_SECRET, null);
    return token != null && token.length() > 0 && secret != null && secret.length() > 0;
  }

  public void authorize(Handler handler, final DialogListener listener)
  {
    Handler target = (handler != null) ? handler : mainHandler;
    target.post(new Runnable() {
      @Override
      public void run()
      {
        listener.onError(new DialogError("Twitter sign-in is not available in this build"));
      }
    });
  }

  public void post(final String message, final RequestListener listener)
  {
    final boolean signedIn = isSessionValid(context);
    mainHandler.post(new Runnable() {
      @Override
      public void run()
      {
        if (!signedIn) {
          listener.onTwitterError(new TwitterError("Not signed in to Twitter"));
        } else {
          POSTED.add(message);
          listener.onComplete(message);
        }
      }
    });
  }

  public void logout(final RequestListener listener)
  {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .remove(KEY_TOKEN)
        .remove(KEY_SECRET)
        .commit();
    mainHandler.post(new Runnable() {
      @Override
      public void run()
      {
        listener.onComplete("logout");
      }
    });
  }
}
