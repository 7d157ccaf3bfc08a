/*
 * Receives the banner item whose fragment view was clicked.
 */
package com.sollelix.android.banner;

public abstract interface BannerClickListener {
	public abstract void onBannerClick(BannerItem bannerItem);
}
