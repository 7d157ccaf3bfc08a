/*
 * Holds one banner ad record built from a server JSON object. The constructor only stores the JSON
 * and the Context. parse() copies each field out of the JSON and returns this, so every getter
 * returns null or 0 until parse() has run. When no JSON was given, parse() fills fixed placeholder
 * values instead.
 */
package com.sollelix.android.banner;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAd extends AbstractBannerItem {
	private Context context;

	private JSONObject json;

	private BannerType adType;
	private int adIdx;
	private String adName;
	private String appCode;
	private String languageCode;
	private int locationIdx;
	private int channelIdx;
	private String beginDate;
	private String endDate;
	private String adUrl;
	private String imageUrl1;
	private String imageUrl2;
	private String statusCode;
	private String regDate;
	private String imageUrlCache;

	/**
	 * Does no parsing; call parse() before reading any getter.
	 */
	public BannerAd(Context context, JSONObject json) {
		this.json = json;
		this.context = context;
	}

	@Override
	public final BannerType getType() {
		return adType;
	}

	@Override
	public final int getId() {
		return adIdx;
	}

	@Override
	public final String getName() {
		return adName;
	}

	@Override
	public final String getLanguageCode() {
		return languageCode;
	}

	@Override
	public final int getPosition() {
		return locationIdx;
	}

	@Override
	public final int getChannelId() {
		return channelIdx;
	}

	@Override
	public final String getAdUrl() {
		return adUrl;
	}

	/**
	 * Returns the same instance so construction and parsing can be chained.
	 */
	public final BannerItem parse() {

		if (this.json != null) {
			// Each key is read in its own try block, so a missing or mistyped key leaves only that
			// one field unset (0, null or its earlier value) while the rest still parse.
			try {
				this.adIdx = json.getInt("adIdx");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.adName = json.getString("adName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.appCode = json.getString("appCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.languageCode = json.getString("languageCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// The raw string goes through BannerType.fromCode; a missing key leaves adType
				// null.
				this.adType = BannerType.fromCode(json.getString("adType"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.locationIdx = json.getInt("locationIdx");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.channelIdx = json.getInt("channelIdx");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.beginDate = json.getString("beginDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.endDate = json.getString("endDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.adUrl = json.getString("adUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.imageUrl1 = json.getString("imageUrl1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.imageUrl2 = json.getString("imageUrl2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.statusCode = json.getString("statusCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.regDate = json.getString("regDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// With no JSON, a placeholder record is built: type OTHER, no link or images, and a
			// fixed begin and end date.
			this.adIdx = 0;
			this.adName = "Dummy";
			this.appCode = "ACR040";
			this.languageCode = "00";
			this.adType = BannerType.OTHER;
			this.locationIdx = 0;
			this.channelIdx = 0;
			this.beginDate = "2000-01-01 00:00:00";
			this.endDate = "2030-01-01 00:00:00";
			this.adUrl = null;
			this.imageUrl1 = null;
			this.imageUrl2 = null;
			this.statusCode = "ADST10";
			this.regDate = "2000-01-01 00:00:00";
		}

		return this;
	}

	public final Context getContext() {
		return this.context;
	}

	public final String getEndDate() {
		return this.endDate;
	}

	/**
	 * Besides returning imageUrl1, records it in imageUrlCache; BannerImageTask calls it to get
	 * the key it caches decoded bitmaps under.
	 */
	protected final String getImageUrl1() {
		this.imageUrlCache = this.imageUrl1;
		return this.imageUrlCache;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("adIdx: " + adIdx).append("\n");
		sb.append("adName: " + adName).append("\n");
		sb.append("appCode: " + appCode).append("\n");
		sb.append("languageCode: " + languageCode).append("\n");
		sb.append("adType: " + adType).append("\n");
		sb.append("locationIdx: " + locationIdx).append("\n");
		sb.append("channelIdx: " + channelIdx).append("\n");
		sb.append("beginDate: " + beginDate).append("\n");
		sb.append("endDate: " + endDate).append("\n");
		sb.append("adUrl: " + adUrl).append("\n");
		sb.append("imageUrl1: " + imageUrl1).append("\n");
		sb.append("imageUrl2: " + imageUrl2).append("\n");
		sb.append("statusCode: " + statusCode).append("\n");
		sb.append("regDate: " + regDate);
		return sb.toString();
	}
}
