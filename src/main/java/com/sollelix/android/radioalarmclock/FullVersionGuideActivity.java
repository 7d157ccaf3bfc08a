package com.sollelix.android.radioalarmclock;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;

/**
 * Hosts the full version guide of the free build.
 */
public class FullVersionGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting_full_version_guide);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FullVersionGuideFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			playClickSound();
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
