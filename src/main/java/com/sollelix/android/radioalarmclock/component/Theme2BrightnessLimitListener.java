/*
 * Applies brightness seek bar progress to a Theme2SettingSlider, capped at a limit read from
 * preferences on every change, where -1 means no limit; the touch-tracking callbacks are left
 * empty.
 */
package com.sollelix.android.radioalarmclock.component;

import android.widget.SeekBar;
import android.widget.Toast;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.Preferences;

//package-private
final class Theme2BrightnessLimitListener implements SeekBar.OnSeekBarChangeListener {
	final Theme2SettingSlider slider;
	final Preferences preferences;

	Theme2BrightnessLimitListener(Theme2SettingSlider slider,
			Preferences preferences) {
		this.slider = slider;
		this.preferences = preferences;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromuser) {
		int maxBrightnessValue = preferences.getInt("max_brightness_value",
				-1);

		if (maxBrightnessValue == -1
				|| progress <= maxBrightnessValue) {
			slider.setBrightness(progress);
		} else {
			if (progress > maxBrightnessValue) {
				if (!slider.overheatWarned) {
					// The toast and onOverheat run only while overheatWarned is false, and the
					// fromuser flag is not checked.
					Toast.makeText(slider.getContext(),
							R.string.pop_overheating, Toast.LENGTH_SHORT)
							.show();
					Theme2SettingSlider.onOverheat(slider);
				}
				// Progress above the limit is pulled to one below it: limit 80 and progress 90
				// give 79.
				slider.brightnessBar.setProgress(maxBrightnessValue - 1);
				slider.setBrightness(maxBrightnessValue - 1);
			} else {
				slider.setBrightness(progress);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
