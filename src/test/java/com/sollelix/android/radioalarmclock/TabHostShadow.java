package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** The host's part: Robolectric's TabHost has no current tab view; the tab pagers colour its label. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @Implementation
    protected View getCurrentTabView() {
        // The indicator view of the current spec is returned, so code that colours the current
        // tab's label gets that same view.
        return Shadow.<ShadowTabSpec>extract(getCurrentTabSpec()).getIndicatorAsView();
    }
}
