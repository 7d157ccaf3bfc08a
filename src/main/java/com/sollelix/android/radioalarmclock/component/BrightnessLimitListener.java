/*
 * Applies brightness slider changes, but caps them at a limit read from preferences on every
 * change; -1 means no limit.
 */
package com.sollelix.android.radioalarmclock.component;

import com.sollelix.android.radioalarmclock.util.Preferences;

//package-private
final class BrightnessLimitListener implements ValueChangeListener {
	final SettingSlider slider;
	final Preferences preferences;

	BrightnessLimitListener(SettingSlider slider, Preferences prefs) {
		this.slider = slider;
		this.preferences = prefs;
	}

	@Override
	public final void onValueChanged(int newValue) {
		int maxBrightnessValue = preferences.getInt("max_brightness_value", -1);

		if (maxBrightnessValue == -1
				|| newValue <= maxBrightnessValue) {
			slider.setBrightness(newValue);
		} else {
			if (newValue > maxBrightnessValue) {
				if (!slider.overheatWarned) {
					SettingSlider.onOverheat(slider);
				}
				// Over the limit, both the bar and the brightness drop to one below it: limit 80
				// and value 90 give 79. The warning runs only while overheatWarned is false.
				slider.brightnessBar.setProgress(maxBrightnessValue - 1);
				slider.setBrightness(maxBrightnessValue - 1);
			} else {
				slider.setBrightness(newValue);
			}
		}
	}
}
