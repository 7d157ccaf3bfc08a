/*
 * Orders banner JSON objects so that entries whose languageCode is not "00" come before "00"
 * entries, with each group sorted ascending by locationIdx.
 */
package com.sollelix.android.banner;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerOrderComparator implements Comparator<JSONObject> {
	final BannerJsonTask task;

	BannerOrderComparator(BannerJsonTask task) {
		this.task = task;
	}

	private static int compareBanners(JSONObject json1, JSONObject json2) {
		int locationIdx1 = 0;
		int locationIdx2 = 0;
		try {
			locationIdx1 = json1.getInt("locationIdx");
			locationIdx2 = json2.getInt("locationIdx");
			String languageCode1 = json1.getString("languageCode");
			String languageCode2 = json2.getString("languageCode");
			if (languageCode1.equals("00") && languageCode2.equals("00")) {
				return locationIdx1 > locationIdx2 ? 1 : locationIdx1 == locationIdx2 ? 0
						: -1;
			}

			if (!(languageCode1.equals("00")) && !(languageCode2.equals("00"))) {
				return locationIdx1 > locationIdx2 ? 1 : locationIdx1 == locationIdx2 ? 0
						: -1;
			}

			// For example, {languageCode "01", locationIdx 2} against {languageCode "00",
			// locationIdx 0} gives -1, so the first sorts earlier despite its larger index.
			if (languageCode1.equals("00") && !(languageCode2.equals("00"))) {
				return 1;
			}

			if (!(languageCode1.equals("00")) && languageCode2.equals("00")) {
				return -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException; compares whichever locationIdx values were read
		// before it, using 0 for any not read.
		return locationIdx1 > locationIdx2 ? 1 : locationIdx1 == locationIdx2 ? 0
				: -1;
	}

	@Override
	public final int compare(JSONObject jo1, JSONObject jo2) {
		return compareBanners(jo1, jo2);
	}
}
