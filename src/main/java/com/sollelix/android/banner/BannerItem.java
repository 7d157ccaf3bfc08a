package com.sollelix.android.banner;

/**
 * One banner of the banner list.
 */
public interface BannerItem {
	/**
	 * The type decides whether BannerView shows the favourite box on this banner's page.
	 */
	BannerType getType();

	int getId();

	String getName();

	/** The language code of the banner ("00" for every language). */
	String getLanguageCode();

	/** The station (channels.id) of a CHANNEL banner. */
	int getChannelId();

	/** The page of an OTHER banner. */
	String getAdUrl();

	/** The page of the banner view it belongs on. */
	int getPosition();

	void loadImage(DownloadImageView imageView);
}
