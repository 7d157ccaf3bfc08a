/*
 * On click, opens a download link in a viewer, choosing which string resource to use by the
 * fragment's market type.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DownloadButtonListener implements View.OnClickListener {
	final FullVersionGuideFragment fragment;

	DownloadButtonListener(FullVersionGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// marketType is compared with values FullVersionGuideFragment read from integer resources
		// in onCreate; a type matching neither of the first two falls back to the last link.
		if(fragment.marketType == fragment.tstoreType) {
			intent.setData(Uri.parse(this.fragment.getString(R.string.sns_app_download_link_tstore)));
		} else if(fragment.marketType == fragment.samsungAppsType) {
			intent.setData(Uri.parse(this.fragment.getString(R.string.app_download_link_samsungapps)));
		} else {
			intent.setData(Uri.parse(this.fragment.getString(R.string.sns_app_download_link_google)));
		}

		fragment.startActivity(intent);
	}
}
