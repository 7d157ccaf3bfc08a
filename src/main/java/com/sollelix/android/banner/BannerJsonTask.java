/*
 * Fetches the banner list JSON and turns it into one onBanner call per selected banner. Before the
 * background work, onPreExecute replays a previously saved banner.json from the files directory.
 * doInBackground then downloads a fresh copy only if the last successful download is more than 24
 * hours old, saves it, and stamps the time in the "banner" preferences. Both paths go through
 * handleResponse, which sorts and filters the list and publishes each banner, so a request can
 * receive the cached banners and then the fresh ones.
 */
package com.sollelix.android.banner;

import static com.sollelix.android.radioalarmclock.logging.DebugLog.logHeaders;
import static com.sollelix.android.radioalarmclock.logging.DebugLog.verbose;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BannerJsonTask extends AsyncTask<Void, JSONObject, Void> {
	private final String dateFormat = "yyyy-MM-dd HH:mm:ss";
	private BannerRequest request;
	private boolean loaded;

	private SharedPreferences prefs;

	BannerJsonTask(BannerRequest request) {
		this.request = request;
		this.loaded = false;
		this.prefs = this.request.context.getSharedPreferences("banner", Context.MODE_PRIVATE);
	}

	/**
	 * The "expired" preference holds the time of the last saved download. If it was never written
	 * it reads 0, so the limit of 86,400,000 ms is long past and a download happens.
	 */
	private Void refreshIfExpired() {
		long lastUpdated = prefs.getLong("expired", 0);
		long expireTimeMillis = lastUpdated + 24*60*60*1000;
		if (expireTimeMillis < System.currentTimeMillis()) {
			JSONObject jo = downloadJson(this.request.getUrl());
			handleResponse(jo);
		}
		return null;
	}

	/**
	 * Banners with languageCode "00" form the base list in their sorted order, with no date check.
	 * Any other banner is kept only while its endDate is after now; it then replaces the base
	 * entry at its locationIdx, or is appended when that index is past the end. For example, base
	 * [A, B, C] plus unexpired X at 1 and Y at 5 give [A, X, C, Y]. Entries missing a needed key
	 * or with an unparseable date are dropped.
	 */
	private static List<JSONObject> filterBanners(List<JSONObject> jsonList) {
		List<JSONObject> result = new ArrayList<JSONObject>(4);
		List<JSONObject> tmp = new ArrayList<JSONObject>(4);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		for (int i = 0; i < jsonList.size(); i++) {
			JSONObject json = jsonList.get(i);
			try {
				if (json.getString("languageCode").equals("00")) {
					result.add(json);
				} else {
					tmp.add(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		for (int i = 0; i < tmp.size(); i++) {
			JSONObject json = tmp.get(i);
			try {
				Date endDate = sdf.parse(json.getString("endDate"));
				long t = System.currentTimeMillis();
				if (endDate.getTime() > t) {
					if (json.getInt("locationIdx") < result.size()) {
						result.set(json.getInt("locationIdx"), json);
					} else {
						result.add(json);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private void reportError(String message) {
		this.request.onError(message);
	}

	/**
	 * A null response, a missing or non-1 "success" value, or a bad "bannerList" each end in one
	 * onError call, and nothing is published.
	 */
	private void handleResponse(JSONObject json) {
		try {
			if (json == null) {
				this.request.onError("JSON is null");
				return;
			}

			int code = json.getInt("success");
			if (code == 1) {
				try {
					this.loaded = true;
					JSONArray bannerList = json.getJSONArray("bannerList");
					verbose("NR", bannerList.toString());

					List<JSONObject> jsonList = new ArrayList<JSONObject>();
					for (int i = 0; i < bannerList.length(); i++) {
						jsonList.add(bannerList.getJSONObject(i));
					}

					// Sorting by locationIdx within each language group sets the order in which
					// replacements are applied in filterBanners.
					Collections.sort(jsonList, new BannerOrderComparator(this));
					for (JSONObject filteredJson : filterBanners(jsonList))
						publishProgress(new JSONObject[] { filteredJson });
				} catch (JSONException e) {
					this.request.onError(e.getMessage());
				}
			} else {
				this.request.onError("JSON response code fail...");
			}
		} catch (JSONException e) {
			this.request.onError(e.getMessage());
		}
	}

	/**
	 * Returns null after reporting any failure, so handleResponse then adds a second "JSON is
	 * null" error. These reports run on the background thread.
	 */
	private JSONObject downloadJson(String url) {
		JSONObject jsonObject = null;
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoInput(true);
			con.setUseCaches(true);
			con.connect();
			int responseCode = con.getResponseCode();
			logHeaders("NR", con);

			final File bannerCache = new File(this.request.getContext()
					.getFilesDir()
					+ File.separator + "banner.json");
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				is = con.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line breaks, which JSON parsing tolerates.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				try {
					jsonObject = new JSONObject(sb.toString());
					// 성공한 JSON을 로컬에 저장한다.
					FileWriter fw = new FileWriter(bannerCache);
					fw.write(jsonObject.toString());
					fw.close();

					// commit writes synchronously on this background thread.
					this.prefs.edit()
							.putLong("expired", System.currentTimeMillis())
							.commit();
				} catch (JSONException e) {
					this.request.onError(e.getMessage());
				}
				break;
			default:
				reportError("RESPONSE CODE not HTTP_OK, Response code: "
						+ responseCode);
				break;
			}
		} catch (MalformedURLException e) {
			reportError(e.getMessage());
		} catch (IOException e) {
			reportError(e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return jsonObject;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return refreshIfExpired();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.request.onStart(this.request.getUrl());

		if (!this.loaded) {
			final File bannerCache = new File(this.request.getContext()
					.getFilesDir()
					+ File.separator + "banner.json");
			try {
				if (bannerCache.exists()) {
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(bannerCache);
						FileChannel fc = fis.getChannel();
						MappedByteBuffer bb = fc.map(
								FileChannel.MapMode.READ_ONLY, 0, fc.size());
						// The saved file is decoded with the platform default charset.
						CharBuffer cb = Charset.defaultCharset().decode(bb);
						JSONObject jsonObject = new JSONObject(cb.toString());
						handleResponse(jsonObject);
					} finally {
						if (fis != null) {
							fis.close();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onProgressUpdate(JSONObject[] jsons) {
		super.onProgressUpdate(jsons);
		// A null entry is reported as an error rather than passed to onBanner.
		if (jsons[0] != null) {
			this.request.onBanner(jsons[0]);
		} else {
			reportError("[onProgressUpdate] JSON is null...");
		}
	}
}
