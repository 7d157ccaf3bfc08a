/*
 * Lists the MP3 files found by ChannelDatabase and preselects one based on the host activity's
 * sound type, raw flag and stored sound id. onViewCreated turns those values into either an MP3 id
 * to look up or a direct index, loads the list, and passes the resulting index to
 * Mp3SoundListAdapter. The adapter and this fragment share the same list object, so the getters
 * read the adapter's current selection from mp3List.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.app.SherlockListFragment;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.MP3List;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class SettingsMp3SoundListFragment extends SherlockListFragment {
	final static String TAG = "SettingsMP3SoundListFragment";
	
	SettingsSelectTimerSoundActivity activity;
	Mp3SoundListAdapter adapter;
	private com.sollelix.android.radioalarmclock.util.Preferences prefs;
	private BaseActivity baseActivity;
	
	/**
	 * Replaced in onViewCreated by the database result, and that same list is handed to the
	 * adapter.
	 */
	private List<MP3List> mp3List = new ArrayList<MP3List>();

	/**
	 * -1 means no index is chosen yet. selectedId, when 0 or more, is an MP3 id that still has to
	 * be found in the list.
	 */
	private int selectedIndex = -1;
	private int selectedId;

	/**
	 * @return Returns the selected Id
	 */
	public final int getSelectedId() {
		// Returns -1 before the adapter exists, that is, before onViewCreated has run.
		return (adapter != null) ? mp3List.get(adapter.getSelectedPosition()).id : -1;
	}

	/**
	 * @return Returns the mp3 list count
	 */
	public final int getCount() {
		return (mp3List == null) ? 0 : mp3List.size();
	}

	/**
	 * @return Returns the selected title
	 */
	public final String getSelectedTitle() {
		// Result is "title - artist" for the selected entry, for example "Song - Band". It is an
		// empty string when no MP3 files were found.
		if (mp3List != null && mp3List.size() > 0) {
			return mp3List.get(adapter.getSelectedPosition()).title + " - "
					+ mp3List.get(adapter.getSelectedPosition()).artist;
		} else {
			return "";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DebugLogger.info(TAG, "onCreate()");

		activity = (SettingsSelectTimerSoundActivity) getSherlockActivity();
		prefs = new com.sollelix.android.radioalarmclock.util.Preferences(getSherlockActivity().getBaseContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		DebugLogger.info(TAG, "onViewCreated()");

		view.setBackgroundColor(this.getResources().getColor(R.color.channels_background));
		baseActivity = (BaseActivity) getSherlockActivity();

		final boolean isSelectedRaw = activity.isSelectedRaw();
		final int soundMode = activity.getSoundType();
		final int selectMp3Id = activity.getSelectedSoundId();

		// Types 0 and 2: when isSelectedRaw is true, the stored value is treated as an MP3 id to
		// look up; otherwise it is used as an index.
		if (soundMode == 0
				|| soundMode == 2) {
			if (isSelectedRaw) {
				selectedId = selectMp3Id;
				selectedIndex = -1;
			} else {
				selectedId = -1;
				selectedIndex = selectMp3Id;
			}
		} else {
			// Type 1 has no MP3 preselection. Other types use the stored value as an index,
			// falling back to the sleep_timer_sound_id_key preference (default 1) when the value
			// is negative.
			if (soundMode == 1) {
				selectedId = -1;
				selectedIndex = -1;
			} else { // any other sound type
				selectedId = -1;

				if (selectMp3Id >= 0)
					selectedIndex = selectMp3Id;
				else
					selectedIndex = prefs.getInt("sleep_timer_sound_id_key", 1);
			}
		}

		LayoutInflater inflater = LayoutInflater
				.from(getSherlockActivity());
		ViewGroup root = (ViewGroup) view;
		root.addView(inflater.inflate(R.layout.actionbar_shadow, root, false));

		com.sollelix.android.radioalarmclock.logging.DebugLog.info(TAG, "setListAdapter");
		// Replaces the list with the files from the database. The selection below is resolved
		// against this list.
		mp3List = new ChannelDatabase(this.baseActivity).getLocalMp3Files();

		if (mp3List.size() > 0) {
			// With no id to match, the first entry is selected. This overrides any index chosen
			// above whenever the list is non-empty.
			if (selectedId < 0) {
				selectedIndex = 0;
				String path = mp3List.get(0).path;
				String name = mp3List.get(0).title+" - "+mp3List.get(0).artist;
			} else {
				// Linear search by id. With ids [5, 9, 12] and selectedId 9, the index becomes 1.
				// If ids repeat, the last match wins.
				for (int n=0; n < mp3List.size(); n++) {
					if (mp3List.get(n).id == selectedId) {
						selectedIndex = n;
						String path = mp3List.get(n).path;
						String name = mp3List.get(n).title+" - "+mp3List.get(n).artist;
					}
				}

				// selectedId is 0 or more only in the branch that set selectedIndex to -1, so -1
				// here means the id was not found. For example, selectedId 7 in [5, 9, 12] falls
				// back to 0.
				if (selectedIndex == -1) {
					selectedIndex = 0;
					String path = mp3List.get(0).path;
					String name = mp3List.get(0).title+" - "+mp3List.get(0).artist;
				}
			}
		}

		adapter = new Mp3SoundListAdapter(this, getSherlockActivity(), mp3List);
		setListAdapter(adapter);

		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// If the list is empty, the index from the sound-type logic is kept, which may be -1, so
		// no row is checked.
		adapter.setSelectedPosition(selectedIndex);

		setHasOptionsMenu(true);
		
		FingerprintTracker.trackPageView(getActivity());
	}
}
