/*
 * Receives a banner item once it is reported ready.
 */
package com.sollelix.android.banner;

public abstract interface BannerViewListener {
	public abstract void onBannerReady(BannerItem bannerItem);
}
