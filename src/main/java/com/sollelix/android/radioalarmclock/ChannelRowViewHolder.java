package com.sollelix.android.radioalarmclock;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the child views of one editable channel row, so getView can reuse a recycled row without
 * new findViewById lookups.
 */
final class ChannelRowViewHolder {
    ImageView iconView;
    ImageView playIconView;
    RelativeLayout itemView;
    TextView genreView;
    TextView title;

    ChannelRowViewHolder() {
    }
}
