package com.sollelix.android.radioalarmclock.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
  TextView title;
  TextView subtitle;
  TextView time;
  ImageView icon;
  FrameLayout container;
}
