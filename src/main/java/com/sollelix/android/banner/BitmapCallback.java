package com.sollelix.android.banner;

import android.graphics.Bitmap;

/**
 * Told when a banner image has been downloaded.
 */
public interface BitmapCallback {
	/**
	 * Also called at once with a cached bitmap, not only after a download.
	 */
	void onBitmapUpdated(Bitmap bitmap);
}
