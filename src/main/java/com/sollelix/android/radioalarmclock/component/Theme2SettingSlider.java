/*
 * Stacks two stock SeekBars, volume above brightness, skinned with cached theme images. refresh
 * sets both from the base class's values, and the change listeners are attached only afterwards;
 * the brightness listener also receives a Preferences object.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.Utilities;

/**
 * The theme 2 slider: a volume bar (0-100 %) and a brightness bar (0-80) drawn with the theme's images.
 */
public class Theme2SettingSlider extends AbstractSettingSlider {
	final SeekBar brightnessBar;
	private final SeekBar volumeBar;
	/** The overheat warning was shown. */
	boolean overheatWarned;

	public Theme2SettingSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		volumeBar = addBar(context, 100);
		brightnessBar = addBar(context, 80);
		// Runs before the listeners are set, so the initial positions reach no listener.
		refresh();
		volumeBar.setOnSeekBarChangeListener(new Theme2SliderListener(this));
		brightnessBar.setOnSeekBarChangeListener(new Theme2BrightnessLimitListener(this, new Preferences(context)));
	}

	private SeekBar addBar(Context context, int max) {
		SeekBar bar = new SeekBar(context);
		// Both bars load the same two cached images by file name.
		bar.setProgressDrawable(Utilities.loadCachedDrawable("bg_control.png", context));
		bar.setThumb(Utilities.loadCachedDrawable("btn_control_bar.png", context));
		bar.setMax(max);
		// Height 0 with weight 1 splits the vertical space evenly between the two bars.
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return bar;
	}

	static void onOverheat(Theme2SettingSlider slider) {
		// Unlike the theme 1 slider, no toast is shown; only the flag is set.
		slider.overheatWarned = true;
	}

	@Override
	public void refresh() {
		// Same mapping as theme 1, volume times 100 rounded; SeekBar clamps the value into 0 to
		// its max.
		volumeBar.setProgress(Math.round(getVolume() * 100));
		brightnessBar.setProgress(getBrightness());
	}

	@Override
	public void setActive(boolean enabled) {
		// Only the volume bar is disabled; brightness stays usable.
		volumeBar.setEnabled(enabled);
	}
}
