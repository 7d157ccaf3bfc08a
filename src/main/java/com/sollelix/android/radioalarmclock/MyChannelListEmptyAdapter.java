/*
 * CompositeAdapter whose header views are text views with empty text and a maximum height of zero,
 * so section titles take no visible space.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;

final class MyChannelListEmptyAdapter extends CompositeAdapter {
	final MyChannelListActivity activity;
	
	MyChannelListEmptyAdapter(MyChannelListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected View newHeaderView(final String title, final View convertView, final ViewGroup parent) {
		View ret = null;
		
		// A recycled view is reused as is; otherwise a new TextView is made with the activity's
		// context.
		if (convertView == null) {
			TextView descView = new TextView(activity.context);
			ret = descView;
		} else {
			ret = convertView;
		}
		
		((TextView)ret).setText("");
		((TextView)ret).setMaxHeight(0);
		
		return ret;
	}
}
