package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;

import app.tracking.FingerprintTracker;

import java.util.ArrayList;

/**
 * Shows the saved alarms; tapping the back view opens the screen for adding an alarm.
 */
public class AlarmListFragment extends SherlockFragment {
	private ListView listView;																		//list view 
	private RelativeLayout backView;																// back view
	private View rootView;																				//root view
	ChannelDatabase database;
	BaseActivity activity;
	private AlarmListAdapter adapter;
	private ArrayList<AlarmEntity> alarms;
	
    /**
     * Reopens the database and rebuilds the adapter from a fresh query. Needs onCreateView to have
     * set listView first.
     */
    public final void reloadAlarms() { 																// reloadAlarms start
    	database = new ChannelDatabase(activity);
    	alarms = database.open().getAlarms(); 
       	adapter = new AlarmListAdapter(this,activity,alarms);	
    	listView.setAdapter(adapter);
    }	
    public final int getAlarmCount() {															//get the alarm count
    	// Call only after reloadAlarms has run once; until then alarms is unset.
    	return this.alarms.size();
    }		
    
	@Override
	public void onCreate(Bundle savedInstanceState) {											// Called to do initial creation of the fragment. This is called after onAttach(Activity) and before onCreateView(LayoutInflater, ViewGroup, Bundle). 
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity, or this cast throws; the adapter and listeners use this
		// reference.
		activity = (BaseActivity) getSherlockActivity();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // create the root view
		rootView = inflater.inflate(R.layout.setting_alarm_list, container, false);
		backView = (RelativeLayout) rootView.findViewById(R.id.back_view);
		backView.setOnClickListener(new AddAlarmClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.setting_alarm_item_list);
		return rootView;
	}
	
	@Override
	public void onResume() {																		// get the alarm entity data and show list view
		super.onResume();
		// Reloading on every resume picks up alarms added or edited in SettingsAlarmActivity.
		this.reloadAlarms(); 
	}
	
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FingerprintTracker.trackPageView(getActivity());
	} // end onViewCreated
} // end AlarmListFragment class
