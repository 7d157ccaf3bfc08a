/* Stand-in for a Flurry SDK internal (not available from a package registry): the ad agent the
   committed MarketLauncher.java, AdSpaceLayout.java and CatalogImageLayout.java call. It has
   no ads: no views, no catalog ad. */
package com.flurry.android;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

final class AdAgent
  implements View.OnClickListener
{
  /** Log tag. */
  static final String a = "FlurryAgent";
  /** Text shown where no ad could be placed. */
  static final String b = "No ads available";

  /** Ad views for the given spaces: there are none. */
  List a(Context context, List spaces, Object extra, int count, boolean flag)
  {
    return Collections.emptyList();
  }

  /** Opens a market link: nothing to open here. */
  void a(Context context, String url) {}

  /** Reports a failure: records nothing. */
  void c(String message) {}

  /** Event time for ad events. */
  long i()
  {
    return System.currentTimeMillis();
  }

  /** The catalog ad: there is none. */
  AdImage j()
  {
    return null;
  }

  @Override
  public void onClick(View view) {}
}
