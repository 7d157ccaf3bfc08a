/*
 * Gives each TabHost tab an empty zero-size View as content. The tab strip is only used for
 * selecting, while SettingsPagerAdapter shows the real pages in the ViewPager.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class SettingsEmptyTabContentFactory implements TabHost.TabContentFactory {
    final SettingsTabActivity activity;
    private final Context context;

    public SettingsEmptyTabContentFactory(SettingsTabActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);

        return v;
    }
}
