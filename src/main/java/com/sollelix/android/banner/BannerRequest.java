/*
 * Binds a Context and the JSON URL to the banner callbacks; BannerJsonTask reads context directly
 * when it opens its preferences.
 */
package com.sollelix.android.banner;

import android.content.Context;

public abstract class BannerRequest extends BannerCallback {
	Context context;

	private String url;

	public BannerRequest(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final Context getContext() {
		return this.context;
	}
}
