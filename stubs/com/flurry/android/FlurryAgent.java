/* Stand-in for the Flurry Analytics SDK (not available from a package registry): records nothing. */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent
{
  private FlurryAgent() {}

  public static void onStartSession(Context context, String apiKey) {}

  public static void onEndSession(Context context) {}

  public static void logEvent(String eventId) {}
}
