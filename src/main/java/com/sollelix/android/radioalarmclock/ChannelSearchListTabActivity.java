package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.sollelix.android.radioalarmclock.adapter.ItemActionCallback;

/**
 * A station list with two tabs: all stations of the category ({@link ChannelSearchListFragment}) and,
 * for the channel database, its top stations ({@link ChannelListFragment}). A search from the action
 * bar goes to the current tab.
 * Extras: dataType, url, title, radioType (1 sleep timer, 2 play, 3 alarm), forPlay, isSleepTimer.
 */
public class ChannelSearchListTabActivity extends BaseActivity implements SearchView.OnQueryTextListener {
	private TabHost tabHost;
	private ChannelTabPagerAdapter tabPagerAdapter;
	private int searchState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_search_list_tab);
		setTitle(getIntent().getStringExtra("title"));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabPagerAdapter = new ChannelTabPagerAdapter(this, tabHost, (ViewPager) findViewById(R.id.pager));
		tabPagerAdapter.addTab(tabHost.newTabSpec("all").setIndicator(newIndicator(R.string.channel_tab_all)),
				ChannelSearchListFragment.class, null);
		if (getIntent().getStringExtra("dataType").startsWith("CHANNEL_TYPE")) {
			tabPagerAdapter.addTab(tabHost.newTabSpec("top").setIndicator(newIndicator(R.string.channel_tab_top)),
					ChannelListFragment.class, null);
		}
	}

	private View newIndicator(int titleResId) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_indicator_textView)).setText(titleResId);
		return indicator;
	}

	private ItemActionCallback currentTab() {
		return (ItemActionCallback) tabPagerAdapter.getItem(tabHost.getCurrentTab());
	}

	/** 0: showing the list, 1: showing search results. */
	final void setSearchState(int state) {
		searchState = state;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.channel_search, menu);
		((SearchView) menu.findItem(R.id.search_option_menu).getActionView()).setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		setSearchState(1);
		currentTab().onSelect(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (searchState != 0 && currentTab().isActive()) {
			currentTab().goBack();
			setSearchState(0);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A station picked deeper down goes back to whoever opened this list
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
