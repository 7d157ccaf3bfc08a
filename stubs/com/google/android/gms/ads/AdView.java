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
  private d adSize;

  public AdView(Context context)
  {
    super(context);
  }

  /** setAdUnitId */
  public void a(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  /** setAdSize */
  public void a(d adSize)
  {
    this.adSize = adSize;
  }

  /** setAdListener */
  public void a(AdListener listener)
  {
    this.listener = listener;
  }

  /** loadAd: there is no ad to give; the listener set by then hears "no fill". */
  public void a(b request)
  {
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

  /** destroy: drops any answer not yet given. */
  public void a()
  {
    handler.removeCallbacksAndMessages(null);
  }

  /** pause */
  public void b() {}

  /** resume */
  public void c() {}
}
