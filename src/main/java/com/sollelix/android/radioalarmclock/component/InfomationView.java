/*
 * Defines the contract for a horizontal row that shows a hint and an editable value, can be
 * clicked on its value and is Checkable. Subclasses supply all of this behavior, including the
 * Checkable methods.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public abstract class InfomationView extends LinearLayout implements Checkable{

	public InfomationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public abstract void setHint(String name);
	
	public abstract void setValue(String value);
	
	public abstract void setValueClickListener(View.OnClickListener onClickListener);
	
	public abstract String getValue();

}
