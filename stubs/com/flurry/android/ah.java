/* Stand-in for a Flurry SDK internal (not available from a package registry): where ad events
   go (MarketRequest.c, FlurryAdView.a()); records nothing. */
package com.flurry.android;

final class ah
{
  void a(AdEvent event) {}
}
