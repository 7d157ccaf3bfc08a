/*
 * Composite list adapter for the channel selection screen that supplies its group header rows,
 * each a TextView inflated from the group_text layout and showing the section title.
 */
package com.sollelix.android.radioalarmclock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;

final class GroupHeaderAdapter extends CompositeAdapter {
    final SelectRadioChannelActivity activity;
    final BaseActivity baseActivity;

    GroupHeaderAdapter(SelectRadioChannelActivity activity, BaseActivity baseActivity) {
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    protected final View newHeaderView(String title, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is replaced; the cast assumes that the root
        // of group_text is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.baseActivity).inflate(R.layout.group_text, parent, false);
        }
        ((TextView) convertView).setText(title);
        return convertView;
    }
}
