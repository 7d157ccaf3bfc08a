/*
 * Supplies the rows of an alarm control options list, each a SettingRowItem titled with one string
 * from the list it was given. getView inflates the row layout only when there is no view to
 * recycle. It keeps the found row in a view holder stored as the view's tag, and on every call it
 * resets the title, so a recycled row never shows an old title.
 */
package com.sollelix.android.radioalarmclock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

import java.util.ArrayList;

final class AlarmControlAdapter extends BaseAdapter {
    final SettingsTabActivity activity;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    private BaseActivity context;

    public AlarmControlAdapter(SettingsTabActivity activity, BaseActivity context, ArrayList<String> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // is unchanged.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmControlViewHolder viewHolder;

        if (convertView == null) {
            // The layout is inflated with a null parent, so layout params from the list are not
            // applied to the row root.
            convertView = inflater.inflate(R.layout.setting_popup_alarm_control, null);
            viewHolder = new AlarmControlViewHolder(activity);
            viewHolder.rowItem = (SettingRowItem) convertView.findViewById(R.id.item_alarm_control);
            viewHolder.rowItem.setBackgroundResource(R.drawable.list_btn_mid_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlarmControlViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        viewHolder.rowItem.setTitle(item);

        return convertView;
    }
}
