/*
 * Passes each list item click to the activity's channel adapter, handing over the clicked row view
 * and ignoring position and id.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.AdapterView;

final class MyChannelItemClickListener implements AdapterView.OnItemClickListener {
	final MyChannelListActivity activity;
	
	MyChannelItemClickListener(MyChannelListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.channelAdapter.onRowClick(v);
	}
}
