/*
 * A white LinearLayout that shows the catalog image from the activity's agent, left-aligned with a
 * bottom margin of -3, and stays empty when the agent returns none.
 */
package com.flurry.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class CatalogImageLayout extends LinearLayout
{
  public CatalogImageLayout(CatalogActivity activity, Context context)
  {
    super(context);
    setBackgroundColor(Color.WHITE);
    AdImage catalogAd = activity.adAgent.j();
    if (catalogAd != null) {
      ImageView imageView = new ImageView(context);
      imageView.setId(10000);
      // Without image bytes the view is still added, only blank; the record's ints b and c pass
      // through FlurryUtils.a with the context before being applied to the view.
      if (catalogAd.e != null) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(catalogAd.e, 0, catalogAd.e.length);
        imageView.setImageBitmap(bitmap);
      }
      FlurryUtils.a(context, imageView, FlurryUtils.a(context, catalogAd.b), FlurryUtils.a(context, catalogAd.c));
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, 0, 0, -3);
      setGravity(Gravity.LEFT);
      addView(imageView, layoutParams);
    }
  }
}
