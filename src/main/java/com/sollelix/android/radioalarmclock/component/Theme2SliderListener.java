/*
 * Passes each seek bar progress value, whether it comes from the user or from code, straight to
 * the slider's volume; the start and stop tracking callbacks do nothing.
 */
package com.sollelix.android.radioalarmclock.component;

import android.widget.SeekBar;

//package-private
final class Theme2SliderListener implements SeekBar.OnSeekBarChangeListener {
	final Theme2SettingSlider slider;

	Theme2SliderListener(Theme2SettingSlider slider) {
		this.slider= slider;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromuser) {
		slider.setVolume(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
