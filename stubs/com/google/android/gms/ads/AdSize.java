/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   ad sizes; SMART_BANNER is the one the app asks for. */
package com.google.android.gms.ads;

public final class AdSize
{
  public static final AdSize SMART_BANNER = new AdSize();

  private AdSize() {}
}
