package com.sollelix.android.radioalarmclock.adapter;

import com.sollelix.android.radioalarmclock.database.Favorite;

/**
 * Told when the user asks to delete a favourite or to toggle its star.
 */
public interface FavoriteListener {
	void onFavoriteChanged(Favorite favorite);

	/**
	 * dialogId tells the listener which dialog to show for the star toggle.
	 */
	void onFavoritePositionChanged(Favorite favorite, int dialogId);
}
