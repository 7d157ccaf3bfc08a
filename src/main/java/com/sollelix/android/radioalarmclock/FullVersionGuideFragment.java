/*
 * Shows a guide layout with a download button and reports a page view once the view exists. The
 * market type and the values it is compared with are read from integer resources in onCreate,
 * before the view is built, so DownloadButtonListener can read them as package-visible fields when
 * clicked.
 */
package com.sollelix.android.radioalarmclock;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.app.SherlockFragment;

public class FullVersionGuideFragment extends SherlockFragment {
	private View rootView;
	private Button downloadButton;
	int marketType;
	int tstoreType;
	private int googlePlayType;
	int samsungAppsType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resources = this.getResources();
		marketType		= resources.getInteger(R.integer.market_type);
		tstoreType		= resources.getInteger(R.integer.tstore);
		googlePlayType	= resources.getInteger(R.integer.google_play);
		samsungAppsType = resources.getInteger(R.integer.samsung_apps);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.full_version_guide, container, false);
		this.downloadButton = (Button) this.rootView.findViewById(R.id.downloadBtn);
		// The listener keeps this fragment and reads its fields and strings only at click time.
		this.downloadButton.setOnClickListener(new DownloadButtonListener(this));

		return this.rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reports a page view with the hosting activity.
		FingerprintTracker.trackPageView(this.getActivity());
	}
}
