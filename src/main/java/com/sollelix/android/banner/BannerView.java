package com.sollelix.android.banner;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sollelix.android.radioalarmclock.R;

import java.util.ArrayList;

/**
 * The banner pages (root of {@code R.layout.banner_layout}): a pager of banner images turning by itself,
 * with a favourite box over the pages of CHANNEL banners.
 */
public final class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final long SHORT_INTERVAL = 5000L;
	private static final long LONG_INTERVAL = 10000L;
	private final ArrayList<BannerItem> items = new ArrayList<BannerItem>();
	private final Runnable nextPage = new NextPageRunnable();
	private ViewPager pager;
	private CheckBox favoriteBox;
	private BannerPagerAdapter pagerAdapter;
	private BannerViewListener fragmentListener;
	private BannerClickListener itemClickListener;
	private BannerStateListener favoriteListener;
	private long interval = SHORT_INTERVAL;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pager = (ViewPager) findViewById(R.id.banner_pager);
		favoriteBox = (CheckBox) findViewById(R.id.banner_favorite);
		pager.setOnPageChangeListener(this);
		favoriteBox.setOnClickListener(this);
		favoriteBox.setVisibility(View.GONE);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		pagerAdapter = new BannerPagerAdapter(fragmentManager);
		pager.setAdapter(pagerAdapter);
	}

	/** Told when a banner page is shown. */
	public void setFragmentListener(BannerViewListener listener) {
		fragmentListener = listener;
	}

	public void setOnItemClickListener(BannerClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnFavoriteClickListener(BannerStateListener listener) {
		favoriteListener = listener;
	}

	public void setLongInterval() {
		interval = LONG_INTERVAL;
	}

	/** Turns to the next page after the interval, and so on. */
	public void scheduleNextPage() {
		// Removing first keeps one pending turn, so repeated calls restart the delay rather than
		// stack.
		removeCallbacks(nextPage);
		postDelayed(nextPage, interval);
	}

	/** Adds a banner page; the loader may call this from its background thread. */
	public void addItem(int position, BannerItem item) {
		// Off the main thread the add is reposted there; items and the adapter are only changed on
		// it.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new AddItemRunnable(position, item));
			return;
		}
		// A position past the end appends: position 5 with 2 items lands at index 2.
		items.add(Math.min(position, items.size()), item);
		// setFragmentManager must have run before the first item arrives.
		pagerAdapter.notifyDataSetChanged();
		// Otherwise the favourite box and listener would keep the old page's state until the next
		// page change.
		if (items.get(pager.getCurrentItem()) == item) { // the page in view is the new banner
			showItem(pager.getCurrentItem());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleNextPage();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drop the pending turn; onAttachedToWindow schedules it again.
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	public void setFavoriteChecked(boolean checked) {
		favoriteBox.setChecked(checked);
	}

	private void showItem(int position) {
		if (position >= items.size()) {
			return;
		}
		BannerItem item = items.get(position);
		favoriteBox.setVisibility(item.getType() == BannerType.CHANNEL ? View.VISIBLE : View.GONE);
		if (fragmentListener != null) {
			fragmentListener.onBannerReady(item);
		}
	}

	@Override
	public void onClick(View view) {
		if (favoriteListener != null && pager.getCurrentItem() < items.size()) {
			favoriteListener.onBannerState(favoriteBox.isChecked(), items.get(pager.getCurrentItem()));
		}
	}

	@Override
	public void onPageSelected(int position) {
		showItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private final class NextPageRunnable implements Runnable {
		@Override
		public void run() {
			// With fewer than two pages nothing turns, but rescheduling goes on so later items
			// start turning.
			if (items.size() > 1) {
				// Wraps around: with 3 items, page 2 turns to page 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
			}
			scheduleNextPage();
		}
	}

	private final class AddItemRunnable implements Runnable {
		private final int position;
		private final BannerItem item;

		AddItemRunnable(int position, BannerItem item) {
			this.position = position;
			this.item = item;
		}

		@Override
		public void run() {
			addItem(position, item);
		}
	}

	private final class BannerPagerAdapter extends FragmentStatePagerAdapter {
		BannerPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// The click listener is read here, so one set later reaches only pages built
			// afterwards.
			return BannerFragment.newInstance(items.get(position), itemClickListener);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE rebuilds every page on notifyDataSetChanged, so an insert before the
			// current page shows the right banner.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
