/* Stand-in for a Flurry SDK internal (not available from a package registry): an ad view as
   the committed AdSpaceLayout.java uses it. */
package com.flurry.android;

import android.content.Context;
import android.view.View;

abstract class FlurryAdView extends View
{
  FlurryAdView(Context context)
  {
    super(context);
  }

  /** Where this ad's events go. */
  abstract ah a();
}
