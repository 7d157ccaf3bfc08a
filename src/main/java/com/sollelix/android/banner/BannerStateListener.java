/*
 * Receives a banner item together with an enabled or disabled flag.
 */
package com.sollelix.android.banner;

public abstract interface BannerStateListener {
	public abstract void onBannerState(boolean enabled, BannerItem bannerItem);
}
