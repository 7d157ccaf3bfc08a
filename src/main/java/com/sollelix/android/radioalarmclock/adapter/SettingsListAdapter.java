/*
 * Builds each settings row from a SettingItem whose type picks the control: 1 is a link button, 2
 * a check box, 3 a radio button. Check box and radio values live in Preferences under the item's
 * prefKey and are read again on every bind. A radio row is enabled only while the item named by
 * its parentKey is checked. Every control click goes to a RowClickHandler made for that row, which
 * stores the value, clears the exclusive keys, redraws the list and then calls the lifecycle
 * tracker.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.ClickHandler;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.SettingItem;

import java.util.ArrayList;

/**
 * The rows of the settings list: links open their screen, check boxes and radio buttons store their
 * preference (radio buttons only while their check box row is on).
 */
public final class SettingsListAdapter extends BaseAdapter {
    private final BaseActivity activity;
    private final ArrayList<SettingItem> items;
    private final Preferences preferences;

    public SettingsListAdapter(BaseActivity activity, ArrayList<SettingItem> items) {
        this.activity = activity;
        this.items = items;
        this.preferences = new Preferences(activity);
    }

    /**
     * Linear search by id; returns null when no item matches.
     */
    private SettingItem findItem(int id) {
        for (SettingItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private boolean isChecked(SettingItem item) {
        // Falls back to the item's default when the preference has never been written.
        return preferences.getBoolean(item.prefKey, item.defaultValue);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id, not its position.
        return items.get(position).id;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        SettingItem item = items.get(position);
        // Example: a radio row whose parent check box is off returns false, so it is greyed and
        // not clickable; rows of other types are always enabled.
        return item.type != 3 || isChecked(findItem(item.parentKey));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItemHolder holder;

        // The row and its holder are built once and then reused through the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.setting_list_row, parent, false);
            holder = new SettingsItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemButton = convertView.findViewById(R.id.item_button);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.item_radio);
            convertView.setTag(holder);
        } else {
            holder = (SettingsItemHolder) convertView.getTag();
        }

        SettingItem item = items.get(position);
        boolean enabled = isEnabled(position);
        holder.type = item.type;
        holder.title.setText(item.title);
        holder.title.setEnabled(enabled);

        if (item.iconResId > 0) {
            holder.icon.setImageResource(item.iconResId);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space on radio rows, while other types collapse it with
            // GONE.
            holder.icon.setVisibility(item.type == 3 ? View.INVISIBLE : View.GONE);
        }

        holder.itemButton.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
        holder.radioButton.setVisibility(item.type == 3 ? View.VISIBLE : View.GONE);

        // A new handler on each bind makes the listener refer to the item shown now, not to the
        // item the recycled row had before.
        RowClickHandler clickHandler = new RowClickHandler(item);
        if (item.type == 1) {
            holder.itemButton.setOnClickListener(clickHandler);
        } else if (item.type == 2) {
            // The checked state is read from preferences on each bind, since a recycled row still
            // holds the previous item's state.
            holder.checkBox.setChecked(isChecked(item));
            holder.checkBox.setOnClickListener(clickHandler);
        } else if (item.type == 3) {
            holder.radioButton.setChecked(isChecked(item));
            holder.radioButton.setEnabled(enabled);
            holder.radioButton.setOnClickListener(clickHandler);
        }

        return convertView;
    }

    /** Opens the row's screen, or stores the row's check box / radio button and applies the screen wake lock. */
    private final class RowClickHandler extends ClickHandler {
        private final SettingItem item;

        RowClickHandler(SettingItem item) {
            this.item = item;
        }

        @Override
        public void handleClick(View view) {
            if (item.type == 1) {
                Intent intent;
                // A link with a target class opens that screen and passes prefKey as the key
                // extra; otherwise a mail composer opens with the app name as subject.
                if (item.targetClass != null) {
                    intent = new Intent(activity, item.targetClass);
                    intent.putExtra("key", item.prefKey);
                } else {
                    intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + activity.getString(R.string.setting_mail_address)));
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                }
                activity.startActivity(intent);
                return;
            }

            // The view is the clicked check box or radio button, which has already toggled when
            // the click arrives.
            preferences.putBoolean(item.prefKey, ((CompoundButton) view).isChecked());
            // exclusiveKeys holds item ids; each one is looked up to its prefKey and set to false,
            // so picking one radio option clears the others.
            if (item.type == 3 && item.exclusiveKeys != null) {
                for (int key : item.exclusiveKeys) {
                    preferences.putBoolean(findItem(key).prefKey, false);
                }
            }
            // Redraws so the other radio buttons and the enabled state of dependent rows follow
            // the new values.
            notifyDataSetChanged();
            RadioAlarmApplication.lifecycleTracker.attach(activity);
        }
    }
}
