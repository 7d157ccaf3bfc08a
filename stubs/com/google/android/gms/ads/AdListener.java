/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   the ad callbacks; every one does nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class AdListener
{
  public void onAdLoaded() {}

  public void onAdFailedToLoad(int errorCode) {}

  public void onAdOpened() {}

  public void onAdClosed() {}

  public void onAdLeftApplication() {}
}
