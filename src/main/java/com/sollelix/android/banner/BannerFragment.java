/*
 * Shows one banner as a clickable image and forwards clicks to a BannerClickListener.
 */
package com.sollelix.android.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollelix.android.radioalarmclock.R;

public final class BannerFragment extends Fragment implements View.OnClickListener {
	private BannerItem banner;
	private BannerClickListener listener;

	/**
	 * Fields are set directly rather than through an arguments Bundle, so only instances built
	 * here carry a banner; a fragment created any other way has a null banner.
	 */
	public final static BannerFragment newInstance(BannerItem bannerItem, BannerClickListener listener) {
		final BannerFragment fragment = new BannerFragment();
		fragment.banner = bannerItem;
		fragment.listener = listener;
		return fragment;
	}
	
	public final BannerItem getBanner() {
		return banner;
	}
	
	@Override
	public final void onClick(View v) {
		// Clicks are ignored when no listener was supplied.
		if (listener != null) {
			listener.onBannerClick(this.banner);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view;
		if (banner != null) {
			view = inflater.inflate(R.layout.banner, null);
			DownloadImageView iv = (DownloadImageView)view.findViewById(R.id.banner_image_view);
			// Center-crop fills the view and trims the overflow while keeping the image's aspect
			// ratio.
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(this);
			banner.loadImage(iv);
		} else {
			// Without a banner, falls back to the base Fragment view.
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}
}
