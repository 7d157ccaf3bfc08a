/*
 * Callback that signals background work such as a metadata lookup has ended.
 */
package com.sollelix.android.radioalarmclock.background;

public interface DoneListener
{
	void onDone();
}
