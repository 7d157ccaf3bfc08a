/*
 * Holds the views of a settings row so a recycled row needs no new lookups; type records which
 * kind of setting the row last showed.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The views of one settings row.
 */
public final class SettingsItemHolder {
    public int type;
    ImageView icon;
    TextView title;
    public View itemButton;
    public CheckBox checkBox;
    public RadioButton radioButton;
}
