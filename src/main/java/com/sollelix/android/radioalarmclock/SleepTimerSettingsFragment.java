/*
 * Screen for setting up and toggling the sleep timer. Rows for sound, time, volume and volume
 * decrease either open a sound picker or ask the host activity to show a dialog, and a start
 * button toggles the timer. All values live in Preferences: onActivityResult writes the picked
 * sound, and refreshUi reads every value back into the row summaries. Starting sets the music
 * volume, starts SleepTimerService with the stored duration and plays a raw resource or radio URL
 * through BaseActivity; stopping halts both. The running state is re-read from PlaybackState on
 * view creation, on resume and on every press of the start button.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.sollelix.android.radioalarmclock.component.SettingRowItem;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.play.SleepTimerService;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.PlaybackState;
import com.sollelix.android.radioalarmclock.util.Preferences;

public final class SleepTimerSettingsFragment extends SherlockFragment
  implements View.OnClickListener
{
  BaseActivity baseActivity;
  /**
   * Right-hand view of the timer row; shows the duration as HH:MM:SS.
   */
  TextView durationText;
  protected Preferences preferences;
  /**
   * Labels indexed by the stored decrease option; filled in onCreateView, so refreshUi must not
   * run before the view exists.
   */
  private String[] decreaseOptions;
  Button startButton;
  TextView soundText;
  TextView timeText;
  View rootView;
  SettingRowItem soundItem;
  SettingRowItem timeItem;
  SettingRowItem volumeItem;
  SettingRowItem decreaseVolumeItem;
  SettingRowItem timerRow;
  SettingRowItem timerRowAlt;
  View disableView;
  /**
   * Summary label of the decrease-volume row, not the volume row; written by setVolumeSummary.
   */
  TextView volumeText;
  /**
   * Local copy of PlaybackState's timer flag, refreshed before each use that decides between start
   * and stop.
   */
  private boolean timerRunning = false;

  /**
   * Handles the sound picker started with request code 1 in onClick. Type 0 stores a raw sound id
   * and type 1 a radio URL; both also store the display name and the type, so later reads pick the
   * matching key. Any other type writes nothing but still refreshes the UI.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    DebugLogger.info("SettingsSleepTimerFragment", "onActivityResult() >>  ResultCode : " + resultCode + " RequestCode : " + requestCode);
    if ((resultCode == Activity.RESULT_OK) && (requestCode == 1) && (data != null)) {
      int soundType = data.getIntExtra("sound_type", 0);
      if (soundType == 0) {
        // A missing sound_id extra falls back to 1, the same default used when reading the
        // preference.
        int rawId = data.getIntExtra("sound_id", 1);
        String mSoundName = data.getStringExtra("sound_title");
        this.preferences.putInt("sleep_timer_sound_id_key", rawId);
        this.preferences.putString("sleep_timer_sound_name_key", mSoundName);
        this.preferences.putInt("sleep_timer_sound_type_key", 0);
      } else if (soundType == 1) {
        String mURl = data.getStringExtra("radio_url");
        String mSoundName = data.getStringExtra("radio_station");
        this.preferences.putString("sleep_timer_sound_url_key", mURl);
        this.preferences.putString("sleep_timer_sound_name_key", mSoundName);
        this.preferences.putInt("sleep_timer_sound_type_key", 1);
      }
      refreshUi();
    }
  }

  public final void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
    case R.id.item_sound:
      intent = new Intent(getSherlockActivity(), SettingsSelectTimerSoundActivity.class);
      intent.putExtra("fromAlarm", false);
      // The current type and selection go to the picker so it can show what is chosen.
      intent.putExtra("soundType", this.preferences.getInt("sleep_timer_sound_type_key", 0));
      // soundID is always sent as a String: the raw id converted for type 0, otherwise the stored
      // URL, or an empty string if none is stored.
      if (this.preferences.getInt("sleep_timer_sound_type_key", 0) == 0)
        intent.putExtra("soundID", String.valueOf(this.preferences.getInt("sleep_timer_sound_id_key", 1)));
      else {
        intent.putExtra("soundID", this.preferences.getString("sleep_timer_sound_url_key", ""));
      }
      startActivityForResult(intent, 1);
      break;
    case R.id.item_time:
      // Dialog ids 1, 5 and 6 are built by the host activity; dialog 5's save listener stores the
      // volume and removes the dialog.
      getSherlockActivity().showDialog(1);
      break;
    case R.id.item_volume:
      getSherlockActivity().showDialog(5);
      break;
    case R.id.item_decrease_volume:
      getSherlockActivity().showDialog(6);
      break;
    case R.id.startBtn:
      // Re-read here so a timer started or stopped elsewhere picks the right branch below.
      this.timerRunning = PlaybackState.getInstance().isTimerRunning();
      AudioManager audioManager = (AudioManager)getSherlockActivity().getSystemService(Context.AUDIO_SERVICE);
      // The stored volume is a percentage of the stream maximum, rounded up: a maximum of 15 at 30
      // percent gives ceil(4.5) = 5. It is applied on both start and stop.
      int targetVolume = (int)Math.ceil(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (this.preferences.getInt("sleep_timer_volume_key", 30) / 100.0F));
      DebugLogger.info("SettingsSleepTimerFragment", "targetVolume : " + targetVolume);
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
      if (!this.timerRunning) {
        // With nothing stored, the duration defaults to 13 minutes (780000 ms).
        long sleepTimerDurationMs = this.preferences.getLong("sleep_timer_time.key", 13L * DateUtils.MINUTE_IN_MILLIS);
        Intent sleepTimer = new Intent(getSherlockActivity(), SleepTimerService.class).setAction("SLEEP_TIMER_START_ACTION");
        sleepTimer.putExtra("EXTRA_SLEEP_TIMER_DURATION", sleepTimerDurationMs);
        getSherlockActivity().startService(sleepTimer);
        int selectedType = this.preferences.getInt("sleep_timer_sound_type_key", 0);
        if (selectedType == 0) {
          int rawFileResId = this.preferences.getInt("sleep_timer_sound_id_key", 1);
          DebugLogger.info("SettingsSleepTimerFragment", "Raw File Id = " + rawFileResId);
          // Sound ids map to raw resources named a_<id>, so id 3 resolves a_3; getIdentifier
          // returns 0 if no such resource exists.
          String mDefaultTimerSoundName = "a_" + rawFileResId;
          int defaultTimerSoundId = getResources().getIdentifier(mDefaultTimerSoundName, "raw", getSherlockActivity().getPackageName());
          this.baseActivity.playResource(PlayService.TYPE_RESOURCE, defaultTimerSoundId);
        } else if (selectedType == 1) {
          String radioUrl = this.preferences.getString("sleep_timer_sound_url_key", null);
          String radioStation = this.preferences.getString("sleep_timer_sound_name_key", null);
          // With no stored URL the timer service still runs, but nothing is played.
          if (radioUrl != null)
          {
            this.baseActivity.playUrl(radioUrl, radioStation);
          }
        }
        this.timerRunning = true;
        setRunning(this.timerRunning);
      } else {
        // Stop branch: ends the service and playback, then resets the button and the duration
        // label through setRunning.
        getSherlockActivity().stopService(new Intent(getSherlockActivity(), SleepTimerService.class));
        this.baseActivity.stopPlayback();
        this.timerRunning = false;
        setRunning(this.timerRunning);
      }break;
    }
  }

  public final void setDurationText(String duration)
  {
    this.durationText.setText(duration);
  }

  public final void setTimeSummary(String text) {
    this.timeText.setText(text);
  }

  public final void setVolumeSummary(String text) {
    this.volumeText.setText(text);
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Preferences and baseActivity are set here, before any view or click code uses them; the host
    // must be a BaseActivity or the cast throws.
    this.preferences = new Preferences(getSherlockActivity().getBaseContext());
    this.baseActivity = ((BaseActivity)getSherlockActivity());
  }

  /**
   * Binds the rows, makes this fragment the click listener for the four setting rows and the start
   * button, and sets their backgrounds and icons. No values are shown until refreshUi runs from
   * onResume.
   */
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.setting_sleeptimer, container, false);
    this.timerRow = ((SettingRowItem)this.rootView.findViewById(R.id.item_timer));
    this.timerRowAlt = ((SettingRowItem)this.rootView.findViewById(R.id.item_timer));
    this.soundItem = ((SettingRowItem)this.rootView.findViewById(R.id.item_sound));
    this.timeItem = ((SettingRowItem)this.rootView.findViewById(R.id.item_time));
    this.volumeItem = ((SettingRowItem)this.rootView.findViewById(R.id.item_volume));
    this.decreaseVolumeItem = ((SettingRowItem)this.rootView.findViewById(R.id.item_decrease_volume));
    this.disableView = this.rootView.findViewById(R.id.disableView);
    this.soundItem.setOnClickListener(this);
    this.timeItem.setOnClickListener(this);
    this.volumeItem.setOnClickListener(this);
    this.decreaseVolumeItem.setOnClickListener(this);

    this.timerRowAlt.setBackgroundResource(R.drawable.bg_timer);
    this.soundItem.setBackgroundResource(R.drawable.list_btn_mid_selector);
    this.timeItem.setBackgroundResource(R.drawable.list_btn_mid_selector);
    this.volumeItem.setBackgroundResource(R.drawable.list_btn_mid_selector);
    this.decreaseVolumeItem.setBackgroundResource(R.drawable.list_btn_mid_selector);

    this.durationText = ((TextView)this.timerRow.getRightItemView());
    this.soundText = ((TextView)this.soundItem.findViewById(R.id.labelSummury));
    this.timeText = ((TextView)this.timeItem.findViewById(R.id.labelSummury));
    this.volumeText = ((TextView)this.decreaseVolumeItem.findViewById(R.id.labelSummury));
    this.startButton = ((Button)this.rootView.findViewById(R.id.startBtn));
    this.startButton.setOnClickListener(this);
    this.decreaseOptions = getResources().getStringArray(R.array.setting_decrease_array);
    // Sets the initial state before the first refreshUi chooses the button label.
    this.timerRunning = PlaybackState.getInstance().isTimerRunning();

    this.soundItem.setIconResource(R.drawable.icon_sound);
    this.timeItem.setIconResource(R.drawable.icon_time);
    this.volumeItem.setIconResource(R.drawable.icon_volum);
    this.decreaseVolumeItem.setIconResource(R.drawable.icon_fadeout);
    return this.rootView;
  }

  /**
   * Fills every summary from preferences. With the 13-minute default, hh is 0 and mm is 13, so the
   * minutes-only format is used. For durations under one minute, summText stays null.
   */
  void refreshUi()
  {
    if (this.timerRunning) {
      this.startButton.setText(getString(R.string.sleeptimer_stop));
      this.disableView.setVisibility(View.VISIBLE);
    } else {
      this.startButton.setText(getString(R.string.sleeptimer_start));
      this.disableView.setVisibility(View.GONE);
    }

    String mSoundName = this.preferences.getString("sleep_timer_sound_name_key", getString(R.string.sleeptimer_default_sound_1));
    this.soundText.setText(mSoundName);

    long sleepTimerDurationMs = this.preferences.getLong("sleep_timer_time.key", 13L * DateUtils.MINUTE_IN_MILLIS);
    // Minutes are the total minutes minus the whole hours: 5400000 ms gives hh 1 and mm 90 - 60 =
    // 30.
    int hh = (int)(sleepTimerDurationMs / 1000L / 3600L);
    int mm = (int)(sleepTimerDurationMs / 1000L / 60L) - hh * 60;
    DebugLogger.info("SettingsSleepTimerFragment", "Timer Duration HH = " + hh + "  mm = " + mm);
    String summText = null;
    if (hh > 0)
      summText = String.format(getString(R.string.sleeptimer_duration_hh_mm), new Object[] { Integer.valueOf(hh), Integer.valueOf(mm) });
    else if (mm > 0) {
      summText = String.format(getString(R.string.sleeptimer_duration_mm), new Object[] { Integer.valueOf(mm) });
    }

    setTimeSummary(summText);
    updateDurationText(sleepTimerDurationMs);

    // Defaults to index 1; the stored value must be a valid index into decreaseOptions.
    int dectVolumeIndex = this.preferences.getInt("sleep_timer_volume_decrease_id_key", 1);
    setVolumeSummary(this.decreaseOptions[dectVolumeIndex]);
  }

  /**
   * Formats milliseconds as zero-padded HH:MM:SS: 3725000 ms is 3725 s, giving hh 1, mm 62 - 60 =
   * 2 and ss 5, shown as 01:02:05.
   */
  void updateDurationText(long sleepTimerDurationMs)
  {
    int hh = (int)(sleepTimerDurationMs / 1000L / 3600L);
    int mm = (int)(sleepTimerDurationMs / 1000L / 60L) - hh * 60;
    int ss = (int)(sleepTimerDurationMs / 1000L % 60L);
    DebugLogger.info("SettingsSleepTimerFragment", "Timer Duration HH = " + hh + "  mm = " + mm);
    setDurationText(String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(hh), Integer.valueOf(mm), Integer.valueOf(ss) }));
  }

  /**
   * Re-reads the timer state before refreshUi, so the label and overlay match the real state after
   * returning to the screen.
   */
  public final void onResume()
  {
    super.onResume();
    this.timerRunning = PlaybackState.getInstance().isTimerRunning();
    refreshUi();
  }

  /**
   * Stopping resets the duration label to the full stored duration and hides disableView. Starting
   * only switches the label and shows disableView, leaving durationText as it is.
   */
  public final void setRunning(boolean isRunning) {
    if (!isRunning) {
      long sleepTimerDurationMs = this.preferences.getLong("sleep_timer_time.key", 13L * DateUtils.MINUTE_IN_MILLIS);
      updateDurationText(sleepTimerDurationMs);
      this.startButton.setText(getString(R.string.sleeptimer_start));
      this.disableView.setVisibility(View.GONE);
    } else {
      this.startButton.setText(getString(R.string.sleeptimer_stop));
      this.disableView.setVisibility(View.VISIBLE);
    }
  }
}
