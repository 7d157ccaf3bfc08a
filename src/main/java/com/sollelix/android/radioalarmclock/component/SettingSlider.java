/*
 * Lays out two custom vertical bars side by side, volume then brightness, each drawn as a white
 * fill clipped from the bottom. refresh sets both from the base class's values, and user moves go
 * to the listeners set here; the brightness listener also receives a Preferences object.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.Preferences;

/**
 * The theme 1 slider: a vertical volume bar (0-100 %) and a vertical brightness bar (0-80).
 */
public class SettingSlider extends AbstractSettingSlider {
	final AbsVerticalSeekBar brightnessBar;
	private final AbsVerticalSeekBar volumeBar;
	/** The overheat warning was shown. */
	boolean overheatWarned;

	public SettingSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);

		// The volume bar spans 0-100, matching the base volume multiplied by 100 in refresh.
		volumeBar = addBar(context, 100);
		volumeBar.setValueChangeListener(new SettingSliderListener(this));
		brightnessBar = addBar(context, 80);
		brightnessBar.setValueChangeListener(new BrightnessLimitListener(this, new Preferences(context)));
		refresh();
	}

	private AbsVerticalSeekBar addBar(Context context, int max) {
		AbsVerticalSeekBar bar = new AbsVerticalSeekBar(context);
		// A vertical ClipDrawable with bottom gravity shows the fill up to the level applyProgress
		// sets, so the bar grows upwards.
		bar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.WHITE), Gravity.BOTTOM, ClipDrawable.VERTICAL));
		bar.setProgressStep(max);
		// Width 0 with weight 1 gives each bar an equal share of the horizontal space.
		addView(bar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return bar;
	}

	static void onOverheat(SettingSlider slider) {
		Toast.makeText(slider.getContext(), R.string.pop_overheating, Toast.LENGTH_SHORT).show();
		// Records that the warning toast has been shown.
		slider.overheatWarned = true;
	}

	@Override
	public void refresh() {
		// A volume of 0.456 becomes Math.round(45.6) = 46; setProgress clamps out-of-range values
		// and does not call the value listener, since fromUser is false.
		volumeBar.setProgress(Math.round(getVolume() * 100));
		brightnessBar.setProgress(getBrightness());
	}

	@Override
	public void setActive(boolean enabled) {
		// Only the volume bar follows the active state; the brightness bar stays enabled.
		volumeBar.setEnabled(enabled);
	}
}
