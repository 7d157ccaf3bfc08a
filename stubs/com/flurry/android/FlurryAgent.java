/* Stand-in for the Flurry Analytics SDK (not available from a package registry): records nothing. */
package com.flurry.android;

public final class FlurryAgent
{
  private FlurryAgent() {}

  public static void logEvent(String eventId) {}
}
