/* Stand-in for a Flurry SDK internal (not available from a package registry): the market
   request read by the committed MarketLauncher.java. */
package com.flurry.android;

import android.content.Context;

final class MarketRequest
{
  String a;
  Context b;
  ah c;
  AdAgent d;
}
