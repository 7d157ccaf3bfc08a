/*
 * Fills two child text views found after inflation, the station as hint and the title as value,
 * and keeps a checked flag that enables or greys out the title; clicks anywhere on the view go to
 * the given listener.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.R;

/**
 * Shows the station (hint) above the song title (value); checked while the radio plays.
 * Its two text views come from the layout: info_station and info_title.
 */
public class InfomationTextView extends InfomationView {
	private TextView stationText;
	private TextView titleText;
	private boolean checked;

	public InfomationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups run here, after the children exist; setHint or setValue before this point
		// would meet null fields.
		stationText = (TextView) findViewById(R.id.info_station);
		titleText = (TextView) findViewById(R.id.info_title);
	}

	@Override
	public void setHint(String name) {
		stationText.setText(name);
	}

	@Override
	public void setValue(String value) {
		titleText.setText(value);
	}

	@Override
	public String getValue() {
		return titleText.getText().toString();
	}

	@Override
	public void setValueClickListener(View.OnClickListener onClickListener) {
		// The whole view takes the click, not only the title text.
		setOnClickListener(onClickListener);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Only the title's enabled state follows the flag; the station text is left as it is.
		titleText.setEnabled(checked);
	}

	@Override
	public void toggle() {
		// Goes through setChecked so the title's enabled state changes along with the flag.
		setChecked(!checked);
	}
}
