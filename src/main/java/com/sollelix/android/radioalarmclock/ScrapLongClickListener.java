package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.AdapterView;

/**
 * On a long press in the scrap list, stores the pressed row view and its position in the fragment
 * and opens the single-delete confirmation (type 101).
 */
final class ScrapLongClickListener implements AdapterView.OnItemLongClickListener {
    final ScrapListFragment fragment;

    ScrapLongClickListener(ScrapListFragment scrapListFragment) {
        this.fragment = scrapListFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.footerView = view;
        this.fragment.selectedPosition = position;
        ScrapListFragment.showConfirmDialog(this.fragment, 101);
        // Returning true consumes the long press, so onItemClick is not also triggered.
        return true;
    }
}
