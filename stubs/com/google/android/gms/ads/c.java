/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   the obfuscated AdRequest builder; a() = build(). */
package com.google.android.gms.ads;

public final class c
{
  public c() {}

  /** build() */
  public b a()
  {
    return new b();
  }
}
