package com.sollelix.android.banner;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A banner whose image is downloaded once and then kept.
 */
public abstract class AbstractBannerItem implements BannerItem {
	final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	public abstract Context getContext();

	protected abstract String getImageUrl1();

	@Override
	public void loadImage(DownloadImageView imageView) {
		// Cached by image URL: a hit shows the bitmap at once, a miss starts a new download task
		// on each call.
		Bitmap bitmap = bitmapCache.get(getImageUrl1());
		if (bitmap != null) {
			imageView.onBitmapUpdated(bitmap);
		} else {
			new BannerImageTask(this, imageView).execute(getImageUrl1());
		}
	}
}
