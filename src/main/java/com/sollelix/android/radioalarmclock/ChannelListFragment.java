/*
 * Shows a station list inside ChannelSearchListTabActivity. On activity creation it reads the
 * launch extras and loads stations from ChannelDatabase into channels; every list shown is a
 * StationListAdapter over that full list or a filtered subset. Typing goes through onSelect, which
 * posts a message to ChannelSearchHandler; the handler filters channels by name and calls back
 * updateList, setting searchMode so goBack can restore the full list. A tap hands the station to
 * the adapter's selectSound, saves the radio type, and for types 1 and 3 returns RESULT_OK to the
 * host.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.sollelix.android.radioalarmclock.adapter.StationListAdapter;
import com.sollelix.android.radioalarmclock.adapter.ItemActionCallback;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.flurry.android.FlurryAgent;

import app.tracking.FingerprintTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class implements the simple radio stations list by using a list fragment.
 */
public class ChannelListFragment extends SherlockListFragment implements ItemActionCallback {
  /** Information of the channels in the list. */
  ArrayList<Map<String, Object>> channels;

  /**
   * A search delay in ms; not used, searches are posted without delay.
   */
  private final long searchDelayMs = 1500;
  /**
   * The handler message for doing search.
   */
  private final int searchMessage = 2;
  /**
   * The string to keep the text for search.
   */
  String query = "";
  /**
   * Whether search feedback (toast and no-result dialog) should be shown.
   */
  boolean showMessages = false;

  /**
   * The activity for this fragment.
   */
  private BaseActivity activity;
  /** The database with all channels. */
  private ChannelDatabase database;
  /** The type of data, i.e., country list, genre list, etc. */
  private String dataType;
  /** The {@link BaseAdapter} to support this list. */
  private BaseAdapter adapter;
  /** A flag to check if this list is used for playing sound. */
  private boolean forPlay;
  /** A flag to check if this list is used for sleep timer. */
  private boolean isSleepTimer;
  /**
   * Read from the radioType extra; decides whether a tap closes the host and is saved under
   * radio_type.
   */
  private int radioType;
  private Preferences prefs;
  /** The hosting search activity. */
  ChannelSearchListTabActivity searchActivity;
  boolean searchMode;
  /** A flag for an alternative search mode; always false. */
  private final boolean searchEnabled = false;
  /** The handler that runs the search. */
  private Handler searchHandler;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * searches run on that thread.
     */
    public ChannelListFragment() {
        super();
        searchHandler = new ChannelSearchHandler(ChannelListFragment.this);
    }

  /**
   * A null or empty list falls back to the full channels list, and when showMessages is set a
   * no-result dialog is shown too. For example, a search with zero matches arrives as an empty
   * list, so the dialog appears and the full list stays visible.
   */
  final void updateList (final List<?> list, final boolean isTop) {
    if (list != null && list.size() > 0) {
      adapter = new StationListAdapter(activity, list, dataType, isTop);
    } else {
      if (showMessages) {

        // Notify the user that nothing was found
        final SherlockFragmentActivity sherlockActivity = getSherlockActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(sherlockActivity);
        builder.setMessage(R.string.pop_search_no_result);

        builder.setPositiveButton(R.string.com_ok,new NoSearchResultOkListener(ChannelListFragment.this));

        builder.show();
      }
      adapter = new StationListAdapter(activity, channels, dataType, isTop);
    }
    setListAdapter(adapter);
  }

  final void onTabSelected() {
    if (channels != null) {
      refreshList();
    }
  }

  /**
   * With an adapter already set, only its views are refreshed and the host's search state is reset
   * to 0; before the first list, one is built from channels.
   */
  @Override
  public final void refreshList() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      searchActivity.setSearchState(0);
    } else {
      updateList(channels, true /* is Top 100 list */);
    }
  }
  @Override
  public final boolean onSelect(final String string) {
    query = string;
    showMessages = true;

    // Removing the pending message first keeps only the latest query; id 2 must match the check in
    // ChannelSearchHandler.
    searchHandler.removeMessages(searchMessage);
    searchHandler.sendEmptyMessageDelayed(searchMessage, 0L);
    return false;
  }

        @Override
        public final void goBack() {
            DebugLogger.debug("Top100Fragment", "goBack()");
            // Only a search replaces the adapter, so only then is the full list rebuilt; otherwise
            // the current adapter is set again.
            if (searchMode) {
                adapter = new StationListAdapter(activity, channels, dataType, true /* is Top 100 list */);
                searchMode = false;
            }
            setListAdapter(adapter);
        }

        @Override
        public final boolean isActive(){
            return searchMode;
        }


  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Requires intent extras and a dataType extra, or these lines throw NullPointerException;
    // database is already set because onViewCreated runs before this callback.
    dataType = getSherlockActivity().getIntent().getExtras().getString("dataType");
    String url = getSherlockActivity().getIntent().getExtras().getString("url");
    forPlay = getSherlockActivity().getIntent().getExtras().getBoolean("forPlay");
    isSleepTimer = getSherlockActivity().getIntent().getExtras().getBoolean("isSleepTimer");
    radioType = getSherlockActivity().getIntent().getExtras().getInt("radioType");
      DebugLogger.info("Top100Fragment", "RadioType >> " + radioType);

    // A dataType starting with CHANNEL_TYPE_GENRE passes true to getTopStations and any other
    // passes false, with the url extra in both cases.
    if (dataType.startsWith("CHANNEL_TYPE_GENRE")) {
      channels = database.open().getTopStations(url, true);
    } else {
      channels = database.open().getTopStations(url, false);
    }
    DebugLog.debug("NR", "Top100Fragment: " + dataType + ", Size: " + channels.size() +  ", URL: " + url );
    getListView().setDivider(null);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if(adapter != null){
      if(adapter instanceof StationListAdapter)
      {
        StationListAdapter channelAdapter = (StationListAdapter)adapter;
        channelAdapter.showRemoveDialog();
      }
    }
    getSherlockActivity().supportInvalidateOptionsMenu();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    searchActivity = (ChannelSearchListTabActivity)getSherlockActivity();
    prefs = new Preferences(searchActivity.getApplicationContext());
  }

  @Override
  public void onListItemClick(ListView listview, View view, int position, long id) {
    // The radio type is saved only for a StationListAdapter, which also excludes a null adapter.
    if (adapter instanceof StationListAdapter)
    {
      StationListAdapter channelAdapter = (StationListAdapter)adapter;
      channelAdapter.selectSound(view, radioType);
      prefs.putInt("radio_type",radioType);
    }

    // Types 1 and 3 return the launching intent with RESULT_OK and close the host; any other type
    // leaves it open.
    if (radioType == 1)
    {
      searchActivity.setResult(Activity.RESULT_OK, searchActivity.getIntent());
      searchActivity.finish();
    }
    else if (radioType == 3)
    {
      searchActivity.setResult(Activity.RESULT_OK, searchActivity.getIntent());
      searchActivity.finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
  {
    boolean bReturn = true;
    switch (item.getItemId())
    {
    case R.id.search_option_menu:
      FlurryAgent.logEvent("Select Search Button");
      break;
    default:
      // only for the home button
      if(item.getItemId() == android.R.id.home)
      {
        // The cast guard keeps home navigation working when the host is not a BaseActivity; the
        // error is only logged.
        try {
          ((BaseActivity)getSherlockActivity()).playClickSound();
        } catch (ClassCastException e) {
          DebugLogger.error("Top100Fragment", e);
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one, and the host is then finished.
        final Intent backIntent =
            new Intent(getSherlockActivity(), MainActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getSherlockActivity().startActivity(backIntent);
        getSherlockActivity().finish();
      } else
        bReturn = super.onOptionsItemSelected(item);
      break;
    }
    return bReturn;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    DebugLogger.debug("Top100Fragment", "onViewCreated()");
    
    view.setBackgroundColor(getResources().getColor(R.color.channels_background));
    setHasOptionsMenu(true);

    // Assigned here because onActivityCreated, which runs after this, reads the database.
    activity = (BaseActivity) getSherlockActivity();
    database = new ChannelDatabase(activity);
    LayoutInflater.from(getSherlockActivity())
        .inflate(R.layout.actionbar_shadow, (ViewGroup) view, false);
    FingerprintTracker.trackPageView(getActivity());
  }
 }
