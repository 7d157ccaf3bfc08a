/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   a full-screen ad that never loads; every load answers "no fill" on the main thread. No network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd
{
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AdListener listener;
  private String adUnitId;

  public InterstitialAd(Context context) {}

  public void setAdUnitId(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  /** There is no ad to give; the listener set by then hears "no fill". */
  public void loadAd(AdRequest request)
  {
    // No check that the unit id is set; AdMob throws then.
    handler.post(new Runnable() {
      @Override
      public void run()
      {
        if (listener != null) {
          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
      }
    });
  }

  /** No ad was ever loaded, so there is nothing to show. */
  public void show() {}
}
