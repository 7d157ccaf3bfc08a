/*
 * Holds a row's date, subtitle, title, icon and container views in package-private fields.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
  TextView date;
  TextView subtitle;
  TextView title;
  ImageView icon;
  FrameLayout container;
}
