package com.sollelix.android.radioalarmclock.background;

import java.util.List;

/**
 * Listener interface to communicate between activities and asynctasks
 * 
 *
 */
public interface SearchResultListener {

	/**
	 * Called when result has been loaded
	 */
	void onLoaded( List<?> list);
}
