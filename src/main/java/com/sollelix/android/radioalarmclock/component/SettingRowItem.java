/*
 * Builds a settings row by inflating its layout into itself, then chooses which right-side widget
 * to show from a styled integer attribute and applies a title attribute if one is given. Only a
 * click on the check box itself reaches the stored callback. The other setters forward text, check
 * state, selection and icon straight to the child views.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.ActionCallback;

/**
 * A settings row: icon, title, summary ({@code labelSummury}) and, at the right, a check box
 * (attribute settingRowType="check") or a text (settingRowType="text").
 * A click on the check box runs the {@link ActionCallback} set with {@link #setClickListener}.
 */
public class SettingRowItem extends RelativeLayout implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    private final CheckBox checkBox;
    private final TextView rightText;
    private ActionCallback clickListener;

    public SettingRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children under this RelativeLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.setting_row_item, this, true);
        iconView = (ImageView) findViewById(R.id.setting_row_icon);
        titleView = (TextView) findViewById(R.id.labelTitle);
        summaryView = (TextView) findViewById(R.id.labelSummury);
        checkBox = (CheckBox) findViewById(R.id.setting_row_check);
        rightText = (TextView) findViewById(R.id.setting_row_right_text);

        // Values are copied out of the TypedArray before it is recycled; it must not be read after
        // recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingRowItem);
        // Defaults to 0 when the attribute is absent, which hides both right-side widgets below.
        int type = a.getInt(R.styleable.SettingRowItem_settingRowType, 0);
        String title = a.getString(R.styleable.SettingRowItem_settingRowTitle);
        a.recycle();

        // Type 1 shows only the check box and type 2 only the right text; any other value, such as
        // 0, leaves both GONE.
        checkBox.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rightText.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The row registers itself on the check box, so onClick runs for check box clicks and not
        // for clicks elsewhere on the row.
        checkBox.setOnClickListener(this);
        // Without the attribute the title text from the layout stays.
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // A click before setClickListener, or after it was given null, does nothing.
        if (clickListener != null) {
            clickListener.execute();
        }
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public final void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public final void setSelectedState(boolean selected) {
        // View.setSelected on a ViewGroup also passes the selected state down to its children.
        setSelected(selected);
    }

    public final void setClickListener(ActionCallback listener) {
        clickListener = listener;
    }

    public final void setIconResource(int resId) {
        iconView.setImageResource(resId);
        // The icon is made visible on every call, whatever visibility the layout gave it.
        iconView.setVisibility(View.VISIBLE);
    }

    public final View getRightItemView() {
        // Returns the right text view whether or not type 2 made it visible.
        return rightText;
    }
}
