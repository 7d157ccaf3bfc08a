/* Stand-in for a Flurry SDK internal (not available from a package registry): the SDK's logger;
   records nothing. */
package com.flurry.android;

final class FlurryLog
{
  private FlurryLog() {}

  static void b(String tag, String message) {}

  static void b(String tag, String message, Throwable error) {}

  static void d(String tag, String message) {}
}
