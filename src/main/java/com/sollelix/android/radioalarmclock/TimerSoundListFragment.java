/*
 * Shows a single-choice list of sound titles, taken from a string array, for
 * SettingsSelectTimerSoundActivity, and preselects one of them. The preselection comes from the
 * activity's sound type, default-sound flag and pending value; for types other than 0 and 1 it can
 * also come from a stored preference. getSelectedPosition and getSoundTitle read back the
 * adapter's choice and the titles once onViewCreated has built them.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;

import app.tracking.FingerprintTracker;

import java.util.ArrayList;
import java.util.List;

public class TimerSoundListFragment extends SherlockListFragment {
	/**
	 * Stays null until onViewCreated finds at least one title.
	 */
	private List<String> sounds;																					//string list sounds
	/**
	 * When pendingIndex is 0 or more, it overrides selectedIndex once the list is built.
	 */
	private int pendingIndex;
	private Preferences preferences;
	private BaseActivity baseActivity;
	SettingsDefaultSoundListAdapter adapter;																		//create the adapter
	SettingsSelectTimerSoundActivity activity;
	private int selectedIndex = -1;
	
	/**
	 * Returns -1 until an adapter exists, which means before onViewCreated or when the title array
	 * is empty.
	 */
	public final int getSelectedPosition() {														//get selected position
		if (adapter != null) {
			return adapter.getSelectedPosition();
		} else {
			return -1;
		}
	} // end getSelectedPosition

	/**
	 * Returns an empty string before the titles are loaded; after that, index must be within the
	 * list.
	 */
	public final String getSoundTitle(int index) {													//get sound title by index
		if (sounds != null) {
			return this.sounds.get(index);
		} else {
			return "";
		}
	} // end getSoundTitle

	@Override
	public void onCreate(Bundle savedInstanceState) {												// Called to do initial creation of the fragment. This is called after onAttach(Activity) and before onCreateView(LayoutInflater, ViewGroup, Bundle). 
		super.onCreate(savedInstanceState);
		DebugLogger.info("SettingsDefaultSoundListFragment","onCreate()");
		// The host must be a SettingsSelectTimerSoundActivity, or this cast throws.
		activity = (SettingsSelectTimerSoundActivity) getSherlockActivity();							// gets the activity from which the fragment is referred 
		preferences = new Preferences(getSherlockActivity().getBaseContext());							//create the preferences Object
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DebugLogger.info("SettingsDefaultSoundListFragment","onViewCreated()");
		view.setBackgroundColor(getResources().getColor(R.color.channels_background));
		setHasOptionsMenu(true);

		baseActivity =  (BaseActivity) getSherlockActivity();
		boolean useDefaultSound = activity.useDefaultSound();			//use default sound
		int mListType = activity.getSoundType();					//list view type
		int pandingValue = activity.getPendingValue();				//panding value
		
		// Type 0 with the default sound puts the pending value into pendingIndex; type 0 without
		// it selects that value directly. Type 1 preselects nothing. Any other type uses a pending
		// value of 0 or more, or else the stored "sleep_timer_sound_id_key" preference, which
		// defaults to 1. For example, type 2 with pending -1 and nothing stored selects row 1.
		if(mListType == 0){
			if(useDefaultSound){
				pendingIndex = pandingValue;
				selectedIndex = -1;
			}else{
				pendingIndex = -1;
				selectedIndex = pandingValue;
			}
		}else if(mListType == 1){
			pendingIndex = -1;
			selectedIndex = -1;
		}else{
			pendingIndex = -1;
			if(pandingValue >= 0){
				selectedIndex = pandingValue;
			}else{
				selectedIndex = preferences.getInt("sleep_timer_sound_id_key", 1);

			}
		}
		
		LayoutInflater inflater = LayoutInflater.from(getSherlockActivity());
		// The shadow is inflated without attaching it and then added by hand, which requires the
		// fragment's root view to be a ViewGroup.
		View aComp = inflater.inflate(R.layout.actionbar_shadow,(ViewGroup)view, false);
		((ViewGroup) view).addView(aComp);
		
		DebugLog.info("SettingsDefaultSoundListFragment", "setListAdapter");		
		
		String[] titles = this.getResources().getStringArray(R.array.alarm_sound_title_a_type);	
		// With an empty array, no adapter is set and nothing is preselected.
		if(titles.length > 0){
			sounds = new ArrayList<String>();
			for (String mData : titles) {
				sounds.add(mData);
				DebugLog.warning("SettingsDefaultSoundListFragment", mData);
			}
			if(pendingIndex >= 0){
				selectedIndex = pendingIndex;
			}
			adapter = new SettingsDefaultSoundListAdapter(this, getSherlockActivity(), sounds);
			setListAdapter(adapter);
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			// A negative index leaves no row chosen.
			if(selectedIndex >= 0){
				adapter.setSelectedPosition(selectedIndex);
			}
		}
		
		FingerprintTracker.trackPageView(getActivity());
	} // end onViewCreated
	
}
