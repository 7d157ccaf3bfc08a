package com.sollelix.android.radioalarmclock.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Unbinds the drawables of a view tree so a replaced layout frees its bitmaps.
 */
public final class ViewCleaner {

    public static void clean(View view) {
        if (view.getBackground() != null) {
            // Drops the background's link back to the view, so the view is no longer held through
            // it.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are cleaned before they are removed; removing them first would leave them
            // unvisited.
            for (int i = 0; i < group.getChildCount(); i++) {
                clean(group.getChildAt(i));
            }
            // AdapterView throws on removeAllViews, so its children are cleaned but not removed.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
