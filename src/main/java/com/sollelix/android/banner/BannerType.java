package com.sollelix.android.banner;

/**
 * What a banner leads to: a station of the channel list, or a web page.
 */
public enum BannerType {
	CHANNEL, OTHER;

	/** The type of an "adType" code; OTHER for an unknown code. */
	public static BannerType fromCode(String code) {
		for (BannerType type : values()) {
			// Case-insensitive, so "channel" matches; null or any other code falls back to OTHER.
			if (type.name().equalsIgnoreCase(code)) {
				return type;
			}
		}
		return OTHER;
	}
}
