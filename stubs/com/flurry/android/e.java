/* Stand-in for the Flurry Analytics SDK (not available from a package registry): the obfuscated
   alias of FlurryAgent that the app calls; records nothing. */
package com.flurry.android;

import android.content.Context;

public final class e
{
  e() {}

  /** logEvent */
  public static void a(String eventId)
  {
    FlurryAgent.logEvent(eventId);
  }

  /** onStartSession */
  public static void a(Context context, String apiKey) {}

  /** onEndSession */
  public static void a(Context context) {}

  /** Instance hook run by ad.java; nothing to do. */
  final void a() {}
}
