package com.sollelix.android.radioalarmclock.component;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sollelix.android.radioalarmclock.util.Preferences;

/**
 * Base class for the different setting sliders
 */
public abstract class AbstractSettingSlider extends LinearLayout implements SensorEventListener {

	private final AudioManager audioManager;
	private final Preferences prefs;

	public AbstractSettingSlider(Context context) {
		this(context, null);
	}

	public AbstractSettingSlider(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		prefs = new Preferences(context);
	}

	public abstract void refresh();

	public abstract void setActive(boolean enabled);

	// Get the max volume of the music stream.
	private float getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	// Set the brightness with the settings brightness value (0-80).
	// The value is mapped onto the window brightness starting at 0.2,
	// capped at 0.99.
	protected final void setBrightness(int inputBrightness) {
		// Window brightness is input/80 + 0.2. Example: 0 gives 0.2, 40 gives 0.7, and 64 or more
		// reaches 1.0 and is stored as 0.99.
		float newBrightness = inputBrightness / 80.0f + 0.2f;
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();

		if (newBrightness >= 1.0f) {
			lp.screenBrightness = (float) 0.99;
		} else {
			lp.screenBrightness = newBrightness;
		}

		((Activity) getContext()).getWindow().setAttributes(lp);

		prefs.putInt("SETTINGS_BRIGHTNESS", inputBrightness);
	}

	// Gets the screen brightness
	protected final int getBrightness() {
		// The default of 56 maps to a window brightness of 0.9.
		return prefs.getInt("SETTINGS_BRIGHTNESS", 56);
	}

	// Set the volume to a percentage (0-100)
	protected final void setVolume(int newVolume) {
		// Converts the percentage to a stream index. Example: a max of 15 at 50% gives round(7.5)
		// = 8. The preference stores that index, not the percentage.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(newVolume / 100f * getMaxVolume()),
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		prefs.putInt("radio_volume", Math.round(newVolume / 100f * getMaxVolume()));
	}

	// Gets the current volume from the system as a fraction of the max
	protected final float getVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / getMaxVolume();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Every sensor event reapplies the stored brightness to the window.
		setBrightness(getBrightness());
	}
}
