package com.sollelix.android.radioalarmclock.component;

/**
 * A clock view that holds resources (handlers, drawables) until it is released.
 */
public interface ClockWidget {
	/**
	 * Frees what the clock holds; each implementation decides what that is.
	 */
	void release();
}
