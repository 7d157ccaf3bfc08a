/*
 * Drives the main screen of a radio alarm clock. On every resume and configuration change it
 * inflates the layout for the stored theme (1 or 2), binds its buttons, and restores their state
 * from preferences, the shared playback state and the alarm database. Button clicks play or stop
 * the last station, start or cancel the sleep timer, switch alarms off, save the current song
 * title, or shut the app down. Dialogs are built by numeric id in onCreateDialog, and showDialogId
 * records that id so applyConfiguration can rebuild an open dialog. Player callbacks from the base
 * class post runnables with runOnUiThread, so view updates happen on the UI thread.
 */
package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.radioalarmclock.alarm.AlarmScheduler;
import com.sollelix.android.radioalarmclock.component.AbstractSettingSlider;
import com.sollelix.android.radioalarmclock.component.ClockWidget;
import com.sollelix.android.radioalarmclock.component.CustomTimePicker;
import com.sollelix.android.radioalarmclock.component.FlipClock;
import com.sollelix.android.radioalarmclock.component.InfomationView;
import com.sollelix.android.radioalarmclock.component.ScrapRedirectView;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Scrap;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.play.SleepTimerService;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.PlaybackState;
import com.sollelix.android.radioalarmclock.util.Utilities;
import com.sollelix.android.radioalarmclock.util.ViewCleaner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for the main buttons and the info view, and as a touch listener that
 * consumes every touch it receives.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Assigned only by the theme 2 layout; it is released before a new layout replaces the old
	 * one, then bound again by applyTheme.
	 */
	private ClockWidget clockWidget = null;

	/**
	 * Kept so onConfigurationChanged can dismiss the no-alarm dialog when the configuration
	 * changes.
	 */
	AlertDialog noAlarmDialog;

	ImageButton radioButton;
	private ImageButton timerButton;
	private ImageButton alarmButton;
	private FlipClock flipClock;
	private TextView timerText;
	private FrameLayout timerFrame;
	private Dialog dialog;

	CustomTimePicker timePicker;

	AbstractSettingSlider seekBar;

	/**
	 * Id of the last dialog opened through showDialogId; applyConfiguration reopens it while
	 * dialogShowing is true.
	 */
	private int pendingDialogId;

	/* package */AudioManager audioManager;

	/* package */ int radioType; // Radio type

	InfomationView infoView;

	/**
	 * Filled in view-tree order by collectTimerDigits; startSleepTimer reads index 0 as the hour
	 * and index 1 as the minute.
	 */
	List<Integer> timerDigits = new ArrayList<Integer>();

	/**
	 * Set by showDialogId and cleared by onDialogClosed; it decides whether applyConfiguration
	 * rebuilds a dialog.
	 */
	boolean dialogShowing = false;

	private final Handler handler = new MainMessageHandler(this);

	public final Handler getHandler() {
		return handler;
	}

	/* package */final void refreshOnUiThread() {
		// Used after volume key presses, in restoreState when a seek bar exists, and in onRelease.
		runOnUiThread(new PlayerStopRunnable(this));
	}

	/**
	 * Shows the remaining sleep time as HH:MM:SS.
	 * 
	 * @param millis remaining time in milliseconds
	 */
	void setTimerText(final long millis) {
		// Hours are not wrapped, so the first field can grow past two digits. Example: 3,725,000
		// ms gives time 3725, hour 1, minute 62 - 60 = 2, second 5, shown as "01:02:05".
		long time = millis / 1000;
		int hour = (int) (time / 3600);
		int minute = (int) (time / 60) - hour * 60;
		int second = (int) (time % 60);

		String timerTime = String.format("%02d:%02d:%02d", hour, minute, second);
		this.timerText.setText(timerTime);
	}

	/**
	 * Cancels every stored alarm and schedules the active ones again.
	 * 
	 * @param context context
	 */
	public static void rescheduleAllAlarms(Context context) {
		// Cancels every stored alarm first, so alarms that are no longer active stay cancelled;
		// then only the active list is scheduled again. Each step opens its own database instance.
		for (AlarmEntity entity : new ChannelDatabase(context).open().getAlarms()) {
			AlarmScheduler.cancelAlarm(context, entity);
		}
		AlarmScheduler.scheduleAlarms(context,
				new ChannelDatabase(context).open().getActiveAlarms());
	}

	/**
	 * Walks the tree depth-first, adding one number per EditText. Text that does not parse (for
	 * example an empty field) adds 0, so the hour and minute positions stay aligned.
	 */
	private void collectTimerDigits(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				collectTimerDigits(group.getChildAt(i));
			}
		} else if (v instanceof EditText) {
			String value = ((EditText) v).getText().toString();
			try {
				int number = Integer.parseInt(value);
				timerDigits.add(number);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				timerDigits.add(0);
			}
		}
	}

	/* package */void applyRadioType() {
		// The radio button is selected only when the shared playback state reports not playing;
		// the info view is always checked.
		if (!PlaybackState.getInstance().isPlaying()) {
			radioButton.setSelected(true);
		}
		infoView.setChecked(true);
	}

	/* package */boolean onDialogClosed() {
		// Always returns false after clearing the flag that applyConfiguration checks.
		dialogShowing = false;
		return false;
	}

	/**
	 * Reads the hour and minute typed into the time picker and starts the sleep timer.
	 */
	/* package */void startSleepTimer() {
		// Reads the text typed into the picker's EditText children, and uses getHour or getMinute
		// only when fewer than one or two fields were found.
		ViewGroup pickerRoot = (ViewGroup) timePicker.getChildAt(0);
		timerDigits = new ArrayList<Integer>();
		collectTimerDigits(pickerRoot);
		int hour;
		if (timerDigits.size() > 0) {
			hour = timerDigits.get(0);
		} else {
			hour = timePicker.getHour();
		}
		int minute;
		if (timerDigits.size() > 1) {
			minute = timerDigits.get(1);
		} else {
			minute = timePicker.getMinute();
		}
		// A 0:00 choice does nothing: no service starts, no timer is shown and the stored default
		// is unchanged.
		if (hour != 0 || minute != 0) {
			// Example: hour 1, minute 30 gives 30 * 60,000 + 3,600,000 = 5,400,000 ms, shown as
			// "01:30:00".
			long duration = minute * 60 * 1000 + hour * 60 * 60 * 1000;
			setTimerText(duration);
			setTimerVisible(true);
			Intent intent = new Intent(this, SleepTimerService.class).setAction("SLEEP_TIMER_START_ACTION");
			intent.putExtra("EXTRA_SLEEP_TIMER_DURATION", duration);
			startService(intent);
			// Stored as the default for the next sleep timer dialog (id 100).
			preferences.putLong("sleep_timer_time.key", duration);
		}
	}

	/* package */void restoreVolume() {
		// Restores the music stream level saved under "radio_volume" (default 1); flag 0 means no
		// system volume UI is shown.
		int volume = preferences.getInt("radio_volume", 1);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		DebugLogger.info("MainActivity", "setVolume() = " + volume);
	}

	/* package */static boolean isTimerEnabled() {
		// Reports the shared playback state, the same flag that restoreState uses to show the
		// timer frame.
		return PlaybackState.getInstance().isPlaying();
	}

	@Override
	public void onBackPressed() {
		// While the radio is playing, Back sends the task to the background instead of finishing
		// the activity.
		if (RadioAlarmApplication.isRadioPlaying()) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		mainBtnClicked(v);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ActionBar ab = getSupportActionBar();
		// The action bar is hidden again because applyTheme replaces the content view.
		ab.hide();

		// Re-inflates the layout so it matches the new orientation, then restores button state
		// through restoreState.
		applyTheme();
		super.onConfigurationChanged(newConfig);

		 // The no-alarm dialog is dismissed, not rebuilt, after a configuration change.
		 if (noAlarmDialog != null)
			 noAlarmDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle aSavedInstanceState) {
		// Window features and flags must be set before setContentView; the overlay action bar is
		// then hidden right away.
		requestWindowFeature(com.actionbarsherlock.view.Window.FEATURE_ACTION_BAR_OVERLAY);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(aSavedInstanceState);
		setContentView(R.layout.main);

		final ActionBar ab = getSupportActionBar();
		ab.hide();

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Saves the current music volume at startup so restoreVolume can bring it back later.
		preferences.putInt("radio_volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		DebugLogger.info("MainActivity", "CurrentVolume = "
				+ audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		// First start of this version: reset the theme settings
		if (!preferences.getBoolean("prefs_radion_version", false)) {
			// On the first start (flag not yet set) the theme is reset to 1 and the second theme
			// is marked as not downloaded.
			preferences.putBoolean("prefs_radion_version", true);
			preferences.putBoolean("is_theme2_downloaded", false);
			preferences.putInt("theme_id", 1);
		}

		// The EULA dialog appears on each creation until "IS_AGREED_EULA" is true.
		if (!preferences.getBoolean("IS_AGREED_EULA", false))
			showDialogId(104);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Ids handled here: 100 sleep timer, 103 "nothing playing" notice, 104 EULA, 105 exit
		// confirmation, 1000000 no alarms. Any other id goes to the superclass. On Ice Cream
		// Sandwich and later each builder uses the dark Holo theme.
		Dialog dialog = null;

		if (id == 100) {
	        AlertDialog.Builder builder;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        builder =  
		        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
	        } else {
	        	builder = new AlertDialog.Builder(this);
	        }
			builder.setTitle(R.string.pop_sleep_timer);

			builder.setPositiveButton(R.string.com_done, new SleepTimerDoneListener(this));
			builder.setNegativeButton(R.string.com_cancel, new SleepTimerCancelClickListener(this));
			builder.setOnCancelListener(new SleepTimerCancelListener(this));

			// Last used sleep time
			long defaultTime = preferences.getLong("sleep_timer_time.key", 780000L);
			// Splits the stored duration into picker fields. With the default 780,000 ms: hour =
			// 780,000 / 3,600,000 = 0, min = 780,000 / 60,000 = 13.
			int hour = (int) (defaultTime / (1000 * 60 * 60));
			int min = (int) ((defaultTime - hour * 60 * 60 * 1000) / (1000 * 60));

			
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.timer_dialog_content_view, null);

			// Replaced each time this dialog is rebuilt; startSleepTimer reads whichever picker
			// was created last.
			timePicker = (CustomTimePicker) view.findViewById(R.id.timer_dialog_timepicker);

			timePicker.setUse24Hour(true);
			timePicker.setHour(hour);
			timePicker.setMinute(min);
			
			CheckBox fadeOutCheck = (CheckBox) view.findViewById(R.id.fade_out);
			fadeOutCheck.setOnCheckedChangeListener(new VolumeFadeoutListener(this));
			// Volume fade-out defaults to on when the preference has never been written.
			boolean isVolumeFadeout = preferences.getBoolean("is_volume_fadeout", true);
			fadeOutCheck.setChecked(isVolumeFadeout);

			builder.setView(view);
			// Also kept in the dialog field besides being returned to the framework.
			dialog = this.dialog = builder.create();

		} else if (103 == id) {

	        AlertDialog.Builder builder;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        builder =  
		        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
	        } else {
	        	builder = new AlertDialog.Builder(this);
	        }
			builder.setMessage(R.string.pop_no_play);

			builder.setPositiveButton(R.string.com_ok, new NoPlayOkListener(this));

			builder.setOnCancelListener(new NoPlayCancelListener(this));
			dialog = builder.create();
			
		} else if (104 == id) {
	        AlertDialog.Builder builder;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        builder =  
		        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
	        } else {
	        	builder = new AlertDialog.Builder(this);
	        }
			builder.setTitle(R.string.pop_eula_title);
			builder.setMessage(getEulaText());
			// The EULA dialog cannot be dismissed by touching outside it; a key listener handles
			// Back, and the dialog window gets the same fullscreen flag as the activity.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.com_ok, new EulaAcceptListener(this));
			builder.setNegativeButton(R.string.com_cancel, new EulaRejectListener(this));
			builder.setOnKeyListener(new BackKeyDialogListener(this));
			builder.setOnCancelListener(new EulaCancelListener(this));
			dialog = builder.create();
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (105 == id) {
	        AlertDialog.Builder builder;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        builder =  
		        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
	        } else {
	        	builder = new AlertDialog.Builder(this);
	        }
			builder.setTitle(R.string.txt_alert_title_close_app);
			builder.setMessage(R.string.txt_alert_contents_close_app);
			builder.setPositiveButton(R.string.com_ok, new ExitAppListener(this));
			builder.setNegativeButton(R.string.com_cancel, new DialogDismissListener(this));
			dialog = builder.create();
		} else if (1000000 == id) {
	        AlertDialog.Builder builder;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        builder =  
		        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
	        } else {
	        	builder = new AlertDialog.Builder(this);
	        }
			builder.setMessage(R.string.main_dlg_message_not_exist_alarm).setPositiveButton(
					R.string.com_ok, new OpenSettingsListener(this));
			// Kept in noAlarmDialog so a configuration change can dismiss it.
			dialog = noAlarmDialog = builder.create();
		} else {
			dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clears the view tree before the superclass tears the activity down.
		ViewCleaner.clean(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Volume Control
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Outside landscape the app handles volume keys itself. Volume down at level 1 or below
		// jumps straight to 0; otherwise it lowers one step. Both keys refresh the player UI, save
		// the new level, and consume the event.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {

				if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1)
					audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 8);
				else
					audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
							0);

				refreshOnUiThread();

				preferences.putInt("radio_volume",
						audio.getStreamVolume(AudioManager.STREAM_MUSIC));
				return true;
			} else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
				refreshOnUiThread();
				preferences.putInt("radio_volume",
						audio.getStreamVolume(AudioManager.STREAM_MUSIC));
				return true;
			}

		} else {
			// In landscape the current level is saved and the method returns false without calling
			// super, so the press is not consumed here.
			if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_VOLUME_UP == keyCode) {

				preferences.putInt("radio_volume",
						audio.getStreamVolume(AudioManager.STREAM_MUSIC));

				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			com.flurry.android.FlurryAgent.logEvent("Select Settings");
			playClickSound();
			Intent intent = new Intent(MainActivity.this, SettingsTabActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing settings activity in the task instead
			// of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Drops focus from the picker so no field keeps focus while the activity is paused.
		if (timePicker != null)
			timePicker.clearFocus();
	}

	@Override
	protected void onResume() {
		// The theme is applied before super.onResume, so each resume rebuilds the layout and
		// restores state from preferences.
		applyTheme();
		super.onResume();
		
		FingerprintTracker.trackPageView(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public void mainBtnClicked(final View aView) {
		// Turns off the view's default click sound; playClickSound plays the app's own sound
		// instead.
		aView.setSoundEffectsEnabled(false);
		playClickSound();

		switch (aView.getId()) {
		case R.id.btn_scrap: // Scrap
			// A title is saved only if it is non-null and non-empty and the stored station is not
			// the "no station" placeholder. A null title shows a toast whose text depends on
			// whether the radio is playing.
			String title = null;
			String channel = null;
			com.flurry.android.FlurryAgent.logEvent("Select Scrap");
			DebugLog.debug("NR", "Scrap...");
			title = getSongTitle();

			if (title != null) {
				channel = preferences.getString("last_played_station_key",
						getString(R.string.body_no_station_info));
				if (!channel.equals(getString(R.string.body_no_station_info))) {
					if (title.length() > 0) {
						Scrap scrap = new Scrap();
						scrap.channel = channel;
						scrap.genre = "";
						scrap.title = title;
						scrap.type = "Normal";
						scrap.insertDate = Calendar.getInstance();

						new ChannelDatabase(getApplicationContext()).insertScrap(scrap);
						ScrapRedirectView.showImageToast(getApplicationContext(),
								R.drawable.img_scrap);
					}
				}
			} else {
				Toast.makeText(this,
						(RadioAlarmApplication.isRadioPlaying() ? R.string.body_no_song_title
								: R.string.radio_on_use), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_power: // OFF
			com.flurry.android.FlurryAgent.logEvent("Power ON/OFF");

			// Stops playback, leaves the screen, finishes the activity and then kills its own
			// process.
			stopService(new Intent(getApplicationContext(), PlayService.class));
			moveTaskToBack(true);
			finish();
			Process.killProcess(Process.myPid());
			break;

		case R.id.btn_alarm: // Alarm ON/OFF
			com.flurry.android.FlurryAgent.logEvent("Alarm ON/OFF");
			ChannelDatabase db = new ChannelDatabase(getApplicationContext());
			// With no stored alarms at all, the no-alarm dialog opens and nothing else happens.
			if (db.open().getAlarms().size() == 0) {
				showDialogId(1000000);
				return;
			}

			ArrayList<AlarmEntity> alarms = db.open().getActiveAlarms();

			// When the button is selected, every active alarm is saved with status 0 and
			// cancelled. Otherwise the settings screen opens on tab 1.
			if (alarmButton.isSelected()) {
				for (AlarmEntity alarm : alarms) {
					alarm.status = 0;
					db.open().updateAlarm(alarm);

					cancelAlarm(alarm);
				}
				alarmButton.setSelected(false);
				return;
			}

			Intent activator = new Intent(this, SettingsTabActivity.class);
			activator.putExtra("tab_type", 1);
			startActivity(activator);
			break;

		case R.id.btn_radio: // Radio
			// When idle, the radio plays the last saved URL and station and stores radio type 2.
			if (!RadioAlarmApplication.isRadioPlaying()) {

				String url = preferences.getString("last_played_url_key", "");

				String stationName = preferences.getString("last_played_station_key", "");

				setStationInfo(stationName);

				this.playUrl(url, stationName);

				preferences.putInt("radio_type", 2);

			} else {
				// radioType is the value read in restoreState; clicks write the preference but not
				// this field. While playing type 2, the UI is reset; any other type restarts the
				// last station as type 2.
				if (radioType == 2) {
					resetPlayerUi();
					runOnUiThread(new MainRefreshRunnable(this));
				} else {
					String url = preferences.getString("last_played_url_key", "");

					String stationName = preferences.getString("last_played_station_key", "");

					setStationInfo(stationName);

					this.playUrl(url, stationName);

					preferences.putInt("radio_type", 2);

					runOnUiThread(new MainRetryRunnable(this));
				}
			}
			com.flurry.android.FlurryAgent.logEvent("Radio ON/OFF");
			break;

		case R.id.btn_timer: // Timer
			com.flurry.android.FlurryAgent.logEvent("Timer ON/OFF");
			// A selected timer button cancels the timer. Otherwise dialog 100 opens if the radio
			// is playing, or notice 103 if it is not.
			if (findViewById(aView.getId()).isSelected()) {
				cancelSleepTimer();
			} else {
				if (RadioAlarmApplication.isRadioPlaying()) {
					showDialogId(100);
				} else {
					showDialogId(103);
				}
			}
			break;

		case R.id.infomationView: // Song Title
			// A click on the info view is only logged; what is logged depends on whether the view
			// is checked.
			com.flurry.android.FlurryAgent.logEvent(infoView.isChecked() ? "Select Title Info" : "Select Station Info");
			break;

		case R.id.btn_channel: // Select CH+
			com.flurry.android.FlurryAgent.logEvent("Select CH+");
			// Channel selection is skipped while a connection is in progress.
			if (canSelectChannel()) {
				Intent chSelectIntent = new Intent(this, SelectRadioChannelActivity.class);
				chSelectIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(chSelectIntent);
			}
			break;

		case R.id.btn_setting: // Settings
			com.flurry.android.FlurryAgent.logEvent("Select Settings");
			Intent intent = new Intent(this, SettingsTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tab_type", 0);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onStopped() {
		super.onStopped();
		// Each player callback below does its view work through runOnUiThread, which runs the
		// runnable at once when already on the UI thread.
		runOnUiThread(new MainStartupRunnable(this));
	}

	@Override
	public final void onMessage(final String aMessage, final int aCode) {
		super.onMessage(aMessage, aCode);
		runOnUiThread(new MainResumeRunnable(this));
	}

	@Override
	public final void onPlaying() {
		super.onPlaying();
		runOnUiThread(new RadioTypeCheckRunnable(this));
	}

	@Override
	public final void onPauseForCall() {
		super.onPauseForCall();
	}

	@Override
	public final void onRelease() {
		// Both the player refresh and the UI refresh run before the superclass handles the
		// release.
		refreshOnUiThread();
		runOnUiThread(new MainRefreshUiRunnable(this));
		super.onRelease();
	}

	protected final void onRadioReset() {

	}

	@Override
	public final void onReconnected() {
		super.onReconnected();
	}

	@Override
	public final void onStationChanged(final String aSongTitle) {
		// The title is passed to the runnable so the UI-thread update uses the value from this
		// callback.
		runOnUiThread(new TitleChangedRunnable(this, aSongTitle));
	}

	private void inflateThemeLayout(final int layoutId) {

		// Releases the clock widget and clears the old view tree before replacing the content
		// view, so the old views are not reused.
		ViewGroup root = (ViewGroup) findViewById(R.id.main_root);
		if (clockWidget != null) {
			clockWidget.release();
		}
		ViewCleaner.clean(root);
		setContentView(LayoutInflater.from(this).inflate(layoutId, null));
	}

	final void restoreState() {
		// Needs views bound by applyTheme. The station hint and song title come from preferences
		// and getSongTitle.
		setStationInfo(preferences.getString("last_played_station_key",
				getString(R.string.body_no_station_info)));

		setSongTitle(getSongTitle());

		boolean isPlaying = RadioAlarmApplication.isRadioPlaying();

		// The radio button reflects playback only for radio type 2 (the default); any other type
		// shows it unselected.
		radioType = preferences.getInt("radio_type", 2);

		if (radioType == 2) {
			setRadioSelected(isPlaying);
		} else {
			setRadioSelected(false);
		}

		if (seekBar != null)
			refreshOnUiThread();

		PlaybackState playbackState = PlaybackState.getInstance();
		// The timer frame follows the shared playback state, not the timer button.
		setTimerVisible(playbackState.isPlaying());

		ChannelDatabase db = new ChannelDatabase(getApplicationContext());
		ArrayList<AlarmEntity> activeAlarms = db.open().getActiveAlarms();
		// The alarm button is selected exactly when at least one active alarm exists in the
		// database.
		if (activeAlarms.size() > 0) {
			if (!alarmButton.isSelected())
				alarmButton.setSelected(true);
		} else {
			alarmButton.setSelected(false);
		}

		System.gc();
	}

	final void resetPlayerUi() {
		setRadioSelected(false);
		infoView.setValue(getString(R.string.body_no_song_title));
	}

	/**
	 * Cancel the sleep timer.
	 */
	final void cancelSleepTimer() {
		setTimerVisible(false);
		stopService(new Intent(this, SleepTimerService.class));
	}

	/**
	 * Show or hide the UI that represents the sleep timer.
	 */
	private void setTimerVisible(final boolean visible) {
		// Showing the timer disables the seek bar and, in theme 2, stops the flip clock animation;
		// hiding it reverses both. The timer button and seek bar are null-checked because not
		// every layout path assigns them.
		int themeId = getThemeId();
		if (visible) {
			timerFrame.setVisibility(View.VISIBLE);
			if (seekBar != null) {
				seekBar.setActive(false);
			}
			switch (themeId) {
			case 2:
				flipClock.setFlipEnabled(false);
				break;
			default:
				break;
			}
			if (timerButton != null) {
				timerButton.setSelected(true);
				preferences.getInt("sleep_timer_sound_type_key", 0);
				preferences.getString("sleep_timer_sound_name_key", "");
			}
		} else {
			switch (themeId) {
			case 2:
				flipClock.setFlipEnabled(true);
				break;
			default:
				break;
			}
			timerFrame.setVisibility(View.INVISIBLE);
			if (timerButton != null)
				timerButton.setSelected(false);
			if (seekBar != null) {
				seekBar.setActive(true);
			}
		}
	}

	/**
	 * Apply a different theme to the UI.
	 */
	private void applyTheme() {
		// Theme 1 binds views only. Theme 2 also loads cached images and builds state drawables in
		// code. Themes other than 1 and 2 inflate nothing. Every path ends in restoreState.
		int themeId = getThemeId();
		switch (themeId) {
		case 1:
			inflateThemeLayout(R.layout.theme1_main);
			timerText = (TextView) findViewById(R.id.text_timer);
			timerFrame = (FrameLayout) findViewById(R.id.frame_timer);
			clockWidget = null;
			seekBar = (AbstractSettingSlider) findViewById(R.id.seek_bar);
			radioButton = (ImageButton) findViewById(R.id.btn_radio);
			timerButton = (ImageButton) findViewById(R.id.btn_timer);
			alarmButton = (ImageButton) findViewById(R.id.btn_alarm);
			infoView = (InfomationView) findViewById(R.id.infomationView);
			// Fails early with a message if the inflated layout has no info view.
			if (infoView == null)
				throw new NullPointerException("Infomation view is null...");
			infoView.setValueClickListener(this);
			break;
		case 2:
			inflateThemeLayout(R.layout.theme2_main);
			timerText = (TextView) findViewById(R.id.text_timer);
			timerFrame = (FrameLayout) findViewById(R.id.frame_timer);
			flipClock = (FlipClock) findViewById(R.id.clock_view);
			clockWidget = null;
			infoView = (InfomationView) findViewById(R.id.infomationView);
			if (infoView == null)
				throw new NullPointerException("Infomation view is null...");
			infoView.setValueClickListener(this);
			// flipClock and clockWidget are both looked up from the same view id.
			clockWidget = (ClockWidget) findViewById(R.id.clock_view);
			radioButton = (ImageButton) findViewById(R.id.btn_radio);
			timerButton = (ImageButton) findViewById(R.id.btn_timer);
			alarmButton = (ImageButton) findViewById(R.id.btn_alarm);

			final int[] PRESSED = { android.R.attr.state_pressed };
			final int[] NON_ENABLE = { -android.R.attr.state_enabled };
			final int[] SELECTED = { android.R.attr.state_selected };
			final int[] UN_SELECTED = { -android.R.attr.state_selected };

			findViewById(R.id.layout_bg1).setBackgroundDrawable(
					Utilities.loadCachedDrawable("bg_main.png", this));

			Drawable alarmOnImage = Utilities.loadCachedDrawable("btn_alarm_on.png", this);
			Drawable alarmOffImage = Utilities.loadCachedDrawable("btn_alarm.png", this);
			StateListDrawable alarmDrawables = new StateListDrawable();
			// Selected and unselected states exclude each other, so the order in which these
			// entries are added does not change which image is shown.
			alarmDrawables.addState(UN_SELECTED, alarmOffImage);
			alarmDrawables.addState(SELECTED, alarmOnImage);
			alarmButton.setImageDrawable(alarmDrawables);

			Drawable radioOnImage = Utilities.loadCachedDrawable("btn_radio_on.png", this);
			Drawable radioOffImage = Utilities.loadCachedDrawable("btn_radio.png", this);
			StateListDrawable radioDrawables = new StateListDrawable();
			radioDrawables.addState(UN_SELECTED, radioOffImage);
			radioDrawables.addState(SELECTED, radioOnImage);
			radioButton.setImageDrawable(radioDrawables);

			Drawable timerOnImage = Utilities.loadCachedDrawable("btn_timer_on.png", this);
			Drawable timerOffImage = Utilities.loadCachedDrawable("btn_timer.png", this);
			StateListDrawable timerDrawables = new StateListDrawable();
			timerDrawables.addState(UN_SELECTED, timerOffImage);
			timerDrawables.addState(SELECTED, timerOnImage);
			timerButton.setImageDrawable(timerDrawables);

			((FrameLayout) findViewById(R.id.frame_timer)).setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_timer2));

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				((LinearLayout) findViewById(R.id.control_box))
						.setBackgroundDrawable(Utilities.loadCachedDrawable(
								"bg_control_box.png", this));

				Drawable powerOnImage = Utilities.loadCachedDrawable("btn_power_on.png", this);
				Drawable powerOffImage = Utilities.loadCachedDrawable("btn_power.png", this);
				StateListDrawable powerDrawables = new StateListDrawable();
				// PRESSED is added first because a StateListDrawable uses the first matching
				// entry; otherwise the unselected image would also win while the button is
				// pressed.
				powerDrawables.addState(PRESSED, powerOnImage);
				powerDrawables.addState(UN_SELECTED, powerOffImage);
				((ImageButton) findViewById(R.id.btn_power)).setBackgroundDrawable(powerDrawables);

				((ImageView) findViewById(R.id.image_speaker))
						.setImageDrawable(Utilities.loadCachedDrawable("img_speaker.png",
								this));

				((ImageView) findViewById(R.id.txtBright))
						.setImageDrawable(Utilities.loadCachedDrawable("img_bright.png",
								this));
				// The seek bar is bound only in portrait; in landscape the field keeps its
				// previous value.
				seekBar = (AbstractSettingSlider) findViewById(R.id.seek_bar);
				flipClock.setPortraitMode(true);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				flipClock.setPortraitMode(false);

				View controlBoxView = findViewById(R.id.layout_bg2);

				controlBoxView.setBackgroundDrawable(Utilities.loadCachedDrawable("bg_main_2.png",
						this));
			}

			break;
		default:
			break;
		}
		restoreState();
	}

	private void setRadioSelected(boolean selected) {
		// Keeps the radio button and the info view's checked state in step.
		radioButton.setSelected(selected);
		infoView.setChecked(selected);
	}

	private void showDialogId(int dialogId) {
		dialogShowing = true;
		// Records the id before showing the dialog, so applyConfiguration can reopen the same
		// dialog.
		pendingDialogId = dialogId;
		showDialog(dialogId);
	}

	public final void setSongTitle(final String aTitle) {
		// A null or empty title shows the "no song title" text; the checked state follows whether
		// the radio is playing.
		if (aTitle == null || aTitle.equalsIgnoreCase("")) {
			infoView.setValue(getString(R.string.body_no_song_title));
		} else {
			infoView.setValue(aTitle);
		}
		DebugLog.debug("NR", "[setSongTitle] Title: " + infoView.getValue());

		infoView.setChecked(RadioAlarmApplication.isRadioPlaying());
	}

	private boolean canSelectChannel() {
		return !RadioAlarmApplication.isConnecting();
	}

	private void setStationInfo(String stationInfo) {
		String default_station_string = getString(R.string.body_no_station_info);
		// A null or whitespace-only station name becomes the "no station info" placeholder.
		if (stationInfo == null || "".equalsIgnoreCase(stationInfo.trim())) {
			stationInfo = default_station_string;
		}
		infoView.setHint(stationInfo);
	}

	/**
	 * Recreates the dialog that was open when the configuration changed.
	 */
	@Override
	public final void applyConfiguration(Configuration pNewConfig) {
		super.applyConfiguration(pNewConfig);
		// removeDialog drops the cached instance, so onCreateDialog rebuilds the dialog for the
		// new configuration. A rebuilt sleep timer dialog reloads the saved time, so changes not
		// yet confirmed in the picker are lost.
		if (dialogShowing) {
			removeDialog(pendingDialogId);
			showDialogId(pendingDialogId);
		}
	}
}
