/*
 * Callbacks a banner request receives: start with the URL, each banner JSON, and errors.
 */
package com.sollelix.android.banner;

import org.json.JSONObject;

public abstract class BannerCallback {
	public abstract void onStart(String url);

	public abstract void onBanner(JSONObject json);

	public abstract void onError(String error);
}
