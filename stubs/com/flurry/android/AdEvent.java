/* Stand-in for a Flurry SDK internal (not available from a package registry): an ad event
   (type and time) built by the committed MarketLauncher.java and AdSpaceLayout.java. */
package com.flurry.android;

final class AdEvent
{
  final byte a;
  final long b;

  AdEvent(byte type, long time)
  {
    this.a = type;
    this.b = time;
  }
}
