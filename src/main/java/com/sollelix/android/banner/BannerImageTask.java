/*
 * Downloads a banner image on a background thread, writes it to a file in the app cache directory
 * and decodes that file into a Bitmap. Back on the UI thread, onPostExecute hands the bitmap to
 * the callback and stores it in the item's bitmap cache under imageUrl1. A failed download or
 * decode leaves the result null, and then neither the callback nor the cache is touched.
 */
package com.sollelix.android.banner;

import static com.sollelix.android.radioalarmclock.logging.DebugLog.debug;
import static com.sollelix.android.radioalarmclock.logging.DebugLog.info;
import static com.sollelix.android.radioalarmclock.logging.DebugLog.logHeaders;
import static com.sollelix.android.radioalarmclock.logging.DebugLog.warning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class BannerImageTask extends AsyncTask<String, Void, Bitmap> {
	final AbstractBannerItem ad;
	private BitmapCallback listener;

	BannerImageTask(AbstractBannerItem ad, BitmapCallback listener) {
		this.ad = ad;
		this.listener = listener;
	}

	private Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		// The file name is the id followed by the name; for example, id 7 and name "Spring" give
		// "7Spring". The file is overwritten on each download.
		String cacheName = String.valueOf(this.ad.getId()) + this.ad.getName();
		debug("NR", "CacheName: " + cacheName);

		File cacheDir = this.ad.getContext().getCacheDir();
		File imageFile = new File(cacheDir.getAbsolutePath(), cacheName);
		// Rejects names whose resolved path leaves the cache directory, such as one containing
		// "../", and returns null without any network access.
		if (!isInsideDirectory(cacheDir, imageFile)) {
			warning("NR", "Invalid cache name: " + cacheName);
			return null;
		}
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(2000);
			con.connect();
			int responseCode = con.getResponseCode();
			debug("NR", "Response code: " + con.getResponseCode()
					+ ", Message: " + con.getResponseMessage());
			// Falls back to 0 when the header is absent; the value is used only for logging.
			int contentLength = con.getHeaderFieldInt("Content-Length", 0);
			logHeaders("NR", con);

			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				is = con.getInputStream();
				FileOutputStream fos = new FileOutputStream(imageFile);
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
				fos.close();
				info("NR", "############################");
				info("NR", "[이미지 다운로드 완료]File Name: " + cacheName + ", Size: "
						+ imageFile.length() + ", Content-Length: "
						+ contentLength);
				// Decoding from the saved file returns null when the bytes are not an image.
				bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				if (bitmap != null) {
					// Counts the bytes held by the pixels; for example, a 320x50 ARGB_8888 bitmap
					// has 1280 row bytes, giving 64,000.
					int nBitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
					info("NR", "[Bitmap Size] W: " + bitmap.getWidth() + ", H: "
							+ bitmap.getHeight() + ", Size: " + nBitmapSize);
				}
				info("NR", "############################");
				break;
			default:
				warning("NR", "Response error: " + responseCode);
				break;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				warning("NR", "InputStream closed...");
			}
			if (con != null) {
				con.disconnect();
				warning("NR", "Connection disconnected...");
			}
		}
		return bitmap;
	}

	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Appending the separator keeps a sibling such as ".../cache2" from matching the
			// prefix ".../cache".
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Only the first URL is used, so at least one must be passed.
	 */
	private synchronized Bitmap loadBitmaps(String... urls) {
		return loadBitmap(urls[0]);
	}

	@Override
	protected final Bitmap doInBackground(String... urls) {
		return loadBitmaps(urls);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			this.ad.getImageUrl1();
			this.listener.onBitmapUpdated(bitmap);
			this.ad.bitmapCache.put(this.ad.getImageUrl1(), bitmap);
		} else {
			this.ad.getImageUrl1();
		}
	}
}
