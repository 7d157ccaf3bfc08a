/* Stand-in for a Flurry SDK internal (not available from a package registry): the helpers the
   committed AnalyticsEvent.java, CatalogImageLayout.java and InstallReferrerWriter.java
   call. */
package com.flurry.android;

import android.content.Context;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.IOException;

final class FlurryUtils
{
  private FlurryUtils() {}

  /** The text cut to at most max characters ("" for null). */
  static String a(String text, int max)
  {
    if (text == null) {
      return "";
    }
    return text.length() <= max ? text : text.substring(0, max);
  }

  /** Closes quietly. */
  static void a(Closeable closeable)
  {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }

  /** dp to pixels. */
  static int a(Context context, int dp)
  {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /** Bounds the image to the given size in pixels. */
  static void a(Context context, ImageView view, int width, int height)
  {
    view.setAdjustViewBounds(true);
    view.setMaxWidth(width);
    view.setMaxHeight(height);
  }
}
