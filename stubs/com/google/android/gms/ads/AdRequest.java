/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   an ad request; it carries nothing. */
package com.google.android.gms.ads;

public class AdRequest
{
  /** The "no fill" error code given to AdListener.onAdFailedToLoad. */
  static final int ERROR_CODE_NO_FILL = 3;

  AdRequest() {}

  public static final class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
