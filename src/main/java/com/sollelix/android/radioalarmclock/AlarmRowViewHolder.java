/*
 * Caches the title, subtitle, row, icon and play-icon views of one editable alarm row, so that
 * recycled rows reuse them.
 */
package com.sollelix.android.radioalarmclock;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AlarmRowViewHolder {
	TextView title;
	TextView subTitle;
	RelativeLayout row;
	ImageView icon;
	ImageView playIcon;

	AlarmRowViewHolder() {
	}

}
