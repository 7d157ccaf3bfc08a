/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): keeps the
   access token in SharedPreferences. */
package com.weibo.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessTokenKeeper
{
  private static final String PREFS = "com.weibo.sdk.android";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_EXPIRES = "expires_time";

  private AccessTokenKeeper() {}

  public static void keepAccessToken(Context context, Oauth2AccessToken token)
  {
    SharedPreferences.Editor editor = prefs(context).edit();
    if (token == null) {
      editor.clear();
    } else {
      editor.putString(KEY_TOKEN, token.getToken());
      editor.putLong(KEY_EXPIRES, token.getExpiresTime());
    }
    editor.commit();
  }

  /** Never null: an empty token when none is kept. */
  public static Oauth2AccessToken readAccessToken(Context context)
  {
    SharedPreferences prefs = prefs(context);
    return new Oauth2AccessToken(prefs.getString(KEY_TOKEN, ""), prefs.getLong(KEY_EXPIRES, 0L));
  }

  public static void clear(Context context)
  {
    prefs(context).edit().clear().commit();
  }

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
