package com.flurry.android;

final class MarketLauncher
  implements Runnable
{
  private r b;
  private String a;

  MarketLauncher(r request, String marketUrl)
  {
    this.b = request;
    this.a = marketUrl;
  }

  @Override
  public final void run()
  {
    if (this.a != null) {
      this.b.d.a(this.b.b, this.a);
      this.b.c.a(new x((byte)8, this.b.d.i()));
      return;
    }

    String str = "Unable to launch in app market: " + this.b.a;
    o.d(am.a, str);
    this.b.d.c(str);
  }
}
