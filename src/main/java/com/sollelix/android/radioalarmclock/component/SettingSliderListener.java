/*
 * Forwards every value change from a setting slider straight to the slider's volume, with no limit
 * applied.
 */
package com.sollelix.android.radioalarmclock.component;

//package-private
final class SettingSliderListener implements ValueChangeListener {
	final SettingSlider slider;

	SettingSliderListener(SettingSlider slider) {
		this.slider = slider;
	}

	@Override
	public final void onValueChanged(int newValue) {
		slider.setVolume(newValue);
	}
}
