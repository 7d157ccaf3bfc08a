/*
 * A TextView that marks itself selected once it is inflated. TextView runs a marquee ellipsis only
 * while the view is selected, so this lets long text scroll without focus.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation so that the selected state applies to the fully built view.
		setSelected(true);
	}
}
