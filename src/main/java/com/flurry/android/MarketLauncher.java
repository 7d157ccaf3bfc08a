/*
 * With a URL, passes it to d.a and posts AdEvent code 8 to c; with null, logs a failure message
 * and hands it to d.c.
 */
package com.flurry.android;

final class MarketLauncher
  implements Runnable
{
  private MarketRequest b;
  private String a;

  MarketLauncher(MarketRequest request, String marketUrl)
  {
    this.b = request;
    this.a = marketUrl;
  }

  @Override
  public final void run()
  {
    if (this.a != null) {
      this.b.d.a(this.b.b, this.a);
      this.b.c.a(new AdEvent((byte)8, this.b.d.i()));
      return;
    }

    String str = "Unable to launch in app market: " + this.b.a;
    FlurryLog.d(AdAgent.a, str);
    this.b.d.c(str);
  }
}
