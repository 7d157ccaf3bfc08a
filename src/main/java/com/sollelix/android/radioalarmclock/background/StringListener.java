package com.sollelix.android.radioalarmclock.background;

/**
 * NameSearchTask calls this on the main thread, once per fetched response.
 */
public interface StringListener {
	
	void onString(String string);
}
