package com.sollelix.android.banner;

/**
 * Provides mechanism to load banner items.
 */
public final class BannerLoader {
	/**
	 * Begins the banner loading process.
	 * 
	 * @param request
	 *            a BannerRequest object to request data.
	 */
	public static void start(BannerRequest request) {
		// An AsyncTask runs only once, so each call creates a new task.
		new BannerJsonTask(request).execute(new Void[] {});
	}
}
