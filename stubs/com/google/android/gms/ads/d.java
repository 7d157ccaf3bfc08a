/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   the obfuscated AdSize; g is the banner size the app asks for. */
package com.google.android.gms.ads;

public final class d
{
  public static final d g = new d();

  private d() {}
}
