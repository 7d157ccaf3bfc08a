/*
 * A RelativeLayout that shows the first ad view its agent returns for the single key c, or a text
 * message when none is returned.
 */
package com.flurry.android;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

final class AdSpaceLayout extends RelativeLayout
{
  private AdAgent a;
  private Context b;
  private String c;
  private int d;
  private boolean e;
  private boolean f;

  private static LayoutParams b()
  {
    return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  private synchronized FlurryAdView c()
  {
    // Only the first returned view is used, and it gets the agent as its click listener.
    List adViews = this.a.a(this.b, Arrays.asList(new String[] { this.c }), null, this.d, false);
    FlurryAdView adView;
    if (!adViews.isEmpty()) {
      adView = (FlurryAdView)adViews.get(0);
      adView.setOnClickListener(this.a);
    } else {
      adView = null;
    }
    return adView;
  }

  final void a()
  {
    // Once an ad has been placed, later calls return at once.
    if (this.e) {
      return;
    }
    FlurryAdView adView = c();
    if (adView != null) {
      removeAllViews();
      addView(adView, b());
      adView.a().a(new AdEvent((byte)3, this.a.i()));
      this.e = true;
    } else if (!this.f) {
      TextView textView = new TextView(this.b);
      textView.setText(AdAgent.b);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
      addView(textView, b());
    }

    this.f = true;
  }

  protected AdSpaceLayout()
  {
    super(null);
  }
}
