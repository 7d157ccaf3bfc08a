/*
 * Saves the button's new checked state under "is_volume_fadeout" in MainActivity's preferences
 * each time it changes, with no other effect.
 */
package com.sollelix.android.radioalarmclock;

import android.widget.CompoundButton;

final class VolumeFadeoutListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;
	
	VolumeFadeoutListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.preferences.putBoolean("is_volume_fadeout", isChecked);
	}
}
