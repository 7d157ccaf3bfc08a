package com.sollelix.android.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a banner image once it is downloaded.
 */
public class DownloadImageView extends ImageView implements BitmapCallback {
	public DownloadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onBitmapUpdated(Bitmap bitmap) {
		// Any bitmap replaces the current image; a null one clears it.
		setImageBitmap(bitmap);
	}
}
