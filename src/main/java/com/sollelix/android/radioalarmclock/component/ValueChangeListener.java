package com.sollelix.android.radioalarmclock.component;

/**
 * Hears the value a user moves a vertical seek bar to.
 */
public interface ValueChangeListener {
	/**
	 * Called only for changes made by the user; setProgress from code does not call it.
	 */
	void onValueChanged(int newValue);
}
