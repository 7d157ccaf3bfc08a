/*
 * Routes taps in the grouped radio channel list according to the section adapter stored in the
 * row's tag. A favorite finishes the host activity with the station's URL, name and sound type 1.
 * A category opens through CategoryAdapter in a mode that depends on whether the screen was opened
 * from an alarm.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sollelix.android.radioalarmclock.adapter.CategoryAdapter;
import com.sollelix.android.radioalarmclock.adapter.FavoriteListAdapter;

final class RadioChannelItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsRadioChannelListFragment fragment;
	
	RadioChannelItemClickListener(SettingsRadioChannelListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row must carry its section adapter under R.id.adapter. A row whose tag is neither
		// adapter type, such as a header or footer, is ignored.
		BaseAdapter ba = (BaseAdapter)view.getTag(R.id.adapter);
    	
    	// favorite item clicked
    	if (ba instanceof FavoriteListAdapter) {
			com.sollelix.android.radioalarmclock.database.Favorite fav = (com.sollelix.android.radioalarmclock.database.Favorite)view.getTag(R.id.obj);
    		final Intent intent = fragment.activity.getIntent();
			intent.putExtra("radio_url", fav.channel);
    		intent.putExtra("radio_station", fav.name);
    		// Sound type 1 marks the result as a radio station, the same value the MP3 fragment
    		// treats as a radio selection.
    		intent.putExtra("sound_type", 1);
    		fragment.activity.setResult(Activity.RESULT_OK, intent);
    		fragment.activity.finish();
    	}
    	// radio category clicked
		else if (ba instanceof CategoryAdapter) {
			// The mode passed to openCategory is 3 when the intent extra fromAlarm is true, and 1
			// when it is false or absent.
			if (fragment.activity.getIntent().getExtras().getBoolean("fromAlarm", false))
				((CategoryAdapter)ba).openCategory(view, 3);
			else
				((CategoryAdapter)ba).openCategory(view, 1);
    	}
    }
}
