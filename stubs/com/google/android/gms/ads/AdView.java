/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   a banner view that stays empty; every load answers "no fill" on the main thread. No network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AdListener listener;
  private String adUnitId;
  private AdSize adSize;

  public AdView(Context context)
  {
    super(context);
  }

  public void setAdUnitId(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize)
  {
    this.adSize = adSize;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  /** There is no ad to give; the listener set by then hears "no fill". */
  public void loadAd(AdRequest request)
  {
    // No check that size and unit id are set; AdMob throws then.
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

  /** Drops any answer not yet given. */
  public void destroy()
  {
    handler.removeCallbacksAndMessages(null);
  }

  public void pause() {}

  public void resume() {}
}
