/*
 * Runs radio and alarm-sound playback as an Android service that keeps one active PlayRunnable at
 * a time on a thread pool, and gives each runnable the shared handler for callbacks. triggerAlarm
 * picks a stream URL, bundled raw sound or stored music file for an alarm, sets volume and
 * vibration, and opens NotifyAlarmActivity; startPlayback queues the new runnable and stops older
 * ones. Connectivity, Bluetooth and reconnect events arrive through static helpers that take the
 * service and change its package-visible fields, such as reconnecting, retryCount and
 * networkAvailable. stopAndRelease is the common teardown: it drops the wake and Wi-Fi locks, the
 * reconnect timer and playback, and restores any volume saved by an alarm.
 */
package com.sollelix.android.radioalarmclock.play;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.sollelix.android.radioalarmclock.MainActivity;
import com.sollelix.android.radioalarmclock.NotifyAlarmActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.alarm.AlarmScheduler;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.DaemonThreadFactory;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.NetworkUtils;
import com.sollelix.android.radioalarmclock.util.PlaybackState;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.ServerLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayService extends Service {
	private final IBinder binder = new PlayServiceBinder(this);
	/**
	 * Overwritten from every start intent, with -1 when the extra is absent; startPlayback takes
	 * its resource id as a parameter instead.
	 */
	private int resourceId = -1;
	PlaybackCallback listener;
	/**
	 * Holds the newest PlayRunnable at its tail; startPlayback and restartStream drain it down to
	 * one entry, so older runnables are stopped as soon as a new one is queued.
	 */
	LinkedList<PlayRunnable> playQueue;
	ExecutorService playExecutor;
	ExecutorService cachedExecutor;

	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;

	WifiManager wifiManager;
	WifiManager.WifiLock wifiLock;

	boolean wifiConnected;
	/**
	 * Set by stopAndRelease and startPlayback and cleared only by startMonitoring just before it
	 * launches ForegroundNotifier.
	 */
	boolean released;

	Preferences preferences;
	AudioManager audioManager;
	/**
	 * Caches the last requestAudioFocus result so startPlayback asks again only when focus is not
	 * already AUDIOFOCUS_GAIN; onDestroy resets it to AUDIOFOCUS_NONE after abandoning focus.
	 */
	int audioFocusStatus;
	private ActivityManager activityManager;
	private Vibrator vibrator;
	private Timer volumeRampTimer;
	private Timer snoozeTimer;

	AlarmEntity currentAlarm;
	PlayRunnable currentRunnable;
	String currentUrl;
	String currentTitle;
	int playType = 0;
	int retryCount;
	boolean paused;
	boolean resumeRequested;
	boolean pausedByFocusLoss;
	private boolean looping = false;
	/**
	 * Starts at 0 and is set to 1 by markStarted; it is sent with every channel log in reportError
	 * and onPlaybackStarted.
	 */
	int playCount = 0;

	/**
	 * Guards triggerAlarm against a second alarm while one is sounding; resetPlayState clears it
	 * on any stop.
	 */
	boolean alarmRinging;
	int remainCount;
	/**
	 * An alarm that arrived while playback was paused; resume() fires it, and a later alarm that
	 * arrives while still paused replaces it.
	 */
	private AlarmEntity pendingAlarm;

	// 재접속
	boolean reconnecting;
	boolean reconnectingMobile;
	CountDownTimer reconnectTimer;
	boolean notificationShown;
	boolean networkAvailable;
	private NetworkEventReceiver networkReceiver;
	private PhoneCallListener phoneListener;
	private String palmDownAction;
	/**
	 * Passed to every PlayRunnable so playback threads report back on the service's handler.
	 */
	final Handler handler = new PlayServiceHandler(this);

	public static int TYPE_URL = 0, TYPE_RESOURCE = 1, TYPE_FILE = 2;
	public static String EXTRA_RESOURCE_ID = "resource_id",
			EXTRA_PLAY_TYPE = "play_type";

	private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(
			this);

	/**
	 * -1 means no alarm volume change is pending; otherwise it holds the music-stream volume from
	 * before triggerAlarm, which stopPlayback puts back.
	 */
	private int savedVolume = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Playback runs on up to ten threads from PlayThreadFactory, while the cached daemon pool
		// runs the reconnect watchers and ForegroundNotifier.
		playExecutor = Executors.newFixedThreadPool(10,
				new PlayThreadFactory(this));
		playQueue = new LinkedList<PlayRunnable>();
		cachedExecutor = Executors.newCachedThreadPool(new DaemonThreadFactory());
		this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		this.wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		this.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		this.preferences = new Preferences(getApplicationContext());
		this.networkReceiver = new NetworkEventReceiver(this,
				(byte) 0x0);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("android.intent.action.HEADSET_PLUG");
		// 블루투스
		intentFilter
				.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
		intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		// ACTION_PALM_DOWN is read by reflection because the Intent class may not declare it; when
		// the field is missing the action is simply not registered and onCreate goes on.
		try {
			Intent i = new Intent();
			Field f = i.getClass().getField("ACTION_PALM_DOWN");
			palmDownAction = (String) f.get(i);
			intentFilter.addAction(palmDownAction);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
		this.registerReceiver(this.networkReceiver, intentFilter);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Call-state events are listened for until onDestroy switches the listener to LISTEN_NONE.
		phoneListener = new PhoneCallListener(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		DebugLogger.info("PlayService", "distory");
		// Teardown mirrors onCreate: playback and locks first, then focus, receiver and phone
		// listener, timers, and finally both executors are interrupted with shutdownNow before the
		// primary MediaPlayer is released.
		this.stopAndRelease();
		this.removeNotification();
		audioManager.abandonAudioFocus(audioFocusListener);
		audioFocusStatus = AudioManager.AUDIOFOCUS_NONE;
		this.unregisterReceiver(this.networkReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		cancelVolumeRamp();
		cancelSnoozeTimer();
		playExecutor.shutdownNow();
		cachedExecutor.shutdownNow();
		MediaPlayerHolder.getPrimaryPlayer().release();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLogger.debug("PlayService", "START SERVICE!!!");
		// A null intent returns START_NOT_STICKY, which tells the system not to restart the
		// service with no intent.
		if (intent == null)
			return START_NOT_STICKY;

		String action = intent.getAction();
		playType = intent.getIntExtra(EXTRA_PLAY_TYPE, 0);
		resourceId = intent.getIntExtra(EXTRA_RESOURCE_ID, -1);

		// The notification's stop button sends this action; after stopping, the method still goes
		// on to check for an alarm in the extras.
		if ("RADIO_STOP_ACTION".equals(action)) {
			DebugLogger.info("PlayService", "RADIO_STOP_ACTION");
			this.stopAndRelease();
			this.removeNotification();
		}

		AlarmEntity alarm = null;
		Bundle extras = intent.getExtras();
		DebugLogger.debug("PlayService", "START SERVICE + extras(" + extras + ")");
		if (extras != null && extras.containsKey("alarmPlay")) {
			DebugLogger.debug("PlayService", "onStartCommand alarmPlay");
			alarm = extras.getParcelable("alarmPlay");
			// An alarm no longer among the database's active alarms is cancelled with the
			// scheduler instead of ringing.
			if (isAlarmSaved(alarm) == false) {
				AlarmScheduler.cancelAlarm(getApplicationContext(), alarm);
				return START_NOT_STICKY;
			}

			// While paused the alarm is only stored, and resume() triggers it later.
			if (paused) {
				DebugLogger.debug("PlayService", "onStartCommand alarmPlay isPaused == true");
				pendingAlarm = alarm;
				return START_NOT_STICKY;
			}
			DebugLogger.debug("PlayService", "onStartCommand alarmPlay isPaused == false");
			triggerAlarm(alarm);
		}

		return START_STICKY;
	}

	/**
	 * Does nothing when no runnable is active; otherwise detaches and stops it, clears the
	 * reconnect flags and vibration, restores the pre-alarm volume, then resets state.
	 * notify=false is used by the reconnect paths so listeners are not told playback stopped.
	 */
	void stopPlayback(boolean notify) {
		if (this.currentRunnable != null) {
			RadioAlarmApplication.cachedTitle = null;
			this.currentRunnable.detach();
			this.currentRunnable.stop();
			this.currentRunnable = null;
			this.reconnecting = false;
			this.reconnectingMobile = false;
			vibrator.cancel();
			if (this.savedVolume != -1) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.savedVolume, 0);
				this.savedVolume = -1;
			}
			resetPlayState(notify);
		}
	}

	/**
	 * With notify the radio state always drops to 0 and listeners get onStopped; without it the
	 * state is lowered only from playing, so a connecting state set just before by a reconnect
	 * path is kept.
	 */
	private void resetPlayState(boolean notify) {
		if (notify) {
			this.remainCount = 0;
			RadioAlarmApplication.setRadioState(0);
			if (this.listener != null) {
				this.listener.onStopped();
			}
		} else {
			if (RadioAlarmApplication.isStatePlaying()) {
				RadioAlarmApplication.setRadioState(0);
			}
		}
		preferences.putString("CURRENT_PLAY_STATION_NAME_KEY", "");
		RadioAlarmApplication.cachedTitle = "";
		preferences.remove("radio_type"); // 현재까지 있던거 삭제한다
		alarmRinging = false;
		// The notification is removed only for a notifying stop while the app is in the
		// foreground.
		if (this.isAppInForeground() && notify) {
			this.removeNotification();
		}
		System.gc();
	}

	/**
	 * Opens the channel database, reads the active alarms, closes it, then matches by id; returns
	 * false when the list is empty.
	 */
	private boolean isAlarmSaved(AlarmEntity alarm) {
		ChannelDatabase channelDB = new ChannelDatabase(
				getApplicationContext());

		List<AlarmEntity> activeAlarms = channelDB.open().getActiveAlarms();
		channelDB.close();

		Iterator<AlarmEntity> iterator = activeAlarms.iterator();
		AlarmEntity tmp;

		while (iterator.hasNext()) {
			tmp = iterator.next();
			if (alarm.id == tmp.id)
				return true;
		}
		return false;
	}

	final void removeNotification() {
		// From Honeycomb on the notification belongs to the foreground service, so
		// stopForeground(true) removes it; older releases cancel every notification this app
		// posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			stopForeground(true);
		} else {
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}
	}

	/**
	 * Wake and Wi-Fi locks are released only when held and then nulled, so calling this twice is
	 * harmless; acquireLocks creates them again on the next playback.
	 */
	public final void stopAndRelease() {
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
			DebugLogger.info("PlayService", "Release PARTIAL_WAKE_LOCK");
		}
		if (this.wifiLock != null) {
			this.wifiLock.release();
			this.wifiLock = null;
			DebugLogger.info("PlayService", "Release WiFi Lock");
		}
		this.released = true;
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		stopPlayback(true);
	}

	/**
	 * Any earlier ramp is cancelled first; Timer.schedule with a delay runs VolumeRampTask once,
	 * so 10 seconds schedules a single run after 10000 ms, and 0 or less schedules nothing.
	 */
	public final void startVolumeRamp(int seconds) {
		cancelVolumeRamp();
		if (seconds > 0) {
			volumeRampTimer = new Timer();
			VolumeRampTask task = new VolumeRampTask(this);
			volumeRampTimer.schedule(task, seconds * 1000);
		}
	}

	final void notifyConnecting() {
		RadioAlarmApplication.setRadioState(1);
		if (listener != null) {
			listener.onBuffering();
		}
	}

	final void notifyReconnecting() {
		if (listener != null) {
			listener.onReconnected();
		}
	}

	public final void playResource(int playType, int resourceId) {
		// Bundled sounds always loop; the three-argument play below does not.
		this.startPlayback(null, null, resourceId, playType, true);
	}

	public final void play(int playType, String url, String title) {
		this.play(playType, url, title, false);
	}

	public final void play(int playType, String url, String title, boolean loop) {
		this.startPlayback(url, title, -1, playType, loop);
	}

	public final void scheduleSnooze(AlarmEntity alarm) {
		stopAndRelease();
		cancelSnoozeTimer();
		// The alarm's snooze index picks an entry from the settings array, which is taken as
		// seconds: an entry of 300 becomes 300000 ms until AlarmTimeoutTask runs, and an entry of
		// 0 leaves no timer.
		int snooze = getResources().getIntArray(R.array.setting_snooze_array_value)[alarm.snooze] * 1000;
		if (snooze > 0) {
			snoozeTimer = new Timer();
			AlarmTimeoutTask task = new AlarmTimeoutTask(this, alarm);
			snoozeTimer.schedule(task, snooze);
		}
	}

	public final void setListener(PlaybackCallback listener) {
		this.listener = listener;
	}

	private void startPlayback(String url, String title,
			int resourceId, int playType, boolean loop) {
		DebugLogger.info("PlayService", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		this.currentUrl = url;
		this.currentTitle = title;
		this.playType = playType;
		this.looping = loop;

		// Focus is requested only when not already held, and the result is stored whether or not
		// the request succeeded.
		if (audioFocusStatus != AudioManager.AUDIOFOCUS_GAIN) {
			audioFocusStatus = audioManager.requestAudioFocus(audioFocusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		// A pending reconnect countdown is dropped because a fresh playback replaces whatever it
		// would retry.
		if (this.reconnectTimer != null) {
			this.reconnectTimer.cancel();
			this.reconnectTimer = null;
		}

		DebugLogger.debug("PlayService", "audiofocusStatus : " + audioFocusStatus);
		this.released = true;
		RadioAlarmApplication.setRadioState(1);
		
		if (playType == TYPE_URL) {
			this.currentRunnable = new PlayRunnable(this.handler,
					url, loop);
		} else if (playType == TYPE_RESOURCE && resourceId > 0) {
			AssetFileDescriptor assetfiledescriptor = getResources()
					.openRawResourceFd(resourceId);
			this.currentRunnable = new PlayRunnable(this.handler,
					assetfiledescriptor, loop);
		} else if (playType == TYPE_FILE) {
			this.currentRunnable = new PlayRunnable(this.handler,
					url, loop);
		}
		
		// The new runnable goes to the tail, and the loop polls from the head until only it
		// remains; each older runnable still running is stopped on this thread through
		// StopPlaybackRunnable before the new one is submitted.
		playQueue.offer(currentRunnable);
		
		while (playQueue.size() > 1) {
			PlayRunnable removed = playQueue.poll(); 
			if (removed != null && removed.isRunning()) {
				new StopPlaybackRunnable(this, removed).run();
			}
		}
		playExecutor.execute(currentRunnable);
		System.gc();
	}

	public final void cancelSnoozeTimer() {
		if (snoozeTimer != null) {
			snoozeTimer.cancel();
			snoozeTimer.purge();
			snoozeTimer = null;
		}
	}

	public final void cancelVolumeRamp() {
		if (volumeRampTimer != null) {
			volumeRampTimer.cancel();
			volumeRampTimer.purge();
			volumeRampTimer = null;
		}
	}

	final void triggerAlarm(final AlarmEntity alarm) {
		// A second trigger while an alarm is already ringing is ignored until a stop clears
		// alarmRinging.
		if (alarmRinging) {
			return;
		} else {
			alarmRinging = true;
			currentAlarm = alarm;

			if (alarm.withVibrate == 1) {
				// With repeat index 0 the pattern waits 0 ms, vibrates 2000 ms, pauses 1000 ms,
				// vibrates 2000 ms, pauses 1000 ms, and starts over until stopPlayback cancels it.
				long[] vibrationPattern = { 0, 2000, 1000, 2000, 1000 };
				vibrator.vibrate(vibrationPattern, 0);
			}

			// The current volume is saved before the change so stopPlayback can put it back;
			// alarmVolume is a percentage of the stream maximum, e.g. 50 on a maximum of 15 gives
			// (int)(15 * 0.5) = 7.
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager
					.setStreamVolume(
							AudioManager.STREAM_MUSIC,
							alarm.alarmVolume == 0 ? 0
									: (int) (audioManager
											.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * ((float) alarm.alarmVolume / 100f)),
							0);

			startVolumeRamp(getResources().getIntArray(
					R.array.setting_increase_array_value)[alarm.incVolume]);

			// A radio alarm with no connection falls back to the bundled a_1 sound and returns
			// early, launching the alarm screen itself.
			if (!NetworkUtils.isConnected(getApplicationContext())
					&& alarm.soundMode.equals("R")) {
				int resourceId = getResources().getIdentifier("a_1", "raw",
						getPackageName());
				preferences.putInt("radio_type", 0);
				playResource(PlayService.TYPE_RESOURCE, resourceId);
				remainCount = getResources().getIntArray(
						R.array.setting_shake_array_value)[alarm.shakeCount];

				// 알람 화면 시작
				Intent alarmIntent = new Intent(getApplicationContext(),
						NotifyAlarmActivity.class);
				alarmIntent.putExtra("alarmPlay", alarm);
				alarmIntent.putExtra("remainCount", remainCount);
				alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(alarmIntent);
				return;
			}

			// 사운드 모드( R : 라디오, S : 기본 모임, M : 파일 첨부 )
			if (alarm.soundMode.equals("S")) { // 메모리에 들어 있는 파일
				preferences.putInt("radio_type", 0);
				int resourceId = getResources().getIdentifier(
						"a_" + alarm.soundUri, "raw", getPackageName());
				playResource(PlayService.TYPE_RESOURCE, resourceId);

			} else if (alarm.soundMode.equals("M")) { // MUSIC 파일
				ChannelDatabase ch = new ChannelDatabase(
						getApplicationContext());
				// soundUri holds a numeric id here; the database maps it to a file path, and a
				// null path or a missing file falls back to a_1.
				String filePath = ch.getAudioFilePath(Integer
						.parseInt(alarm.soundUri));
				if (filePath != null) {
					File localFile = new File(filePath.trim());
					if (!(localFile.exists())) {
						int resourceId = getResources().getIdentifier("a_1",
								"raw", getPackageName());
						preferences.putInt("radio_type", 0);
						playResource(PlayService.TYPE_RESOURCE, resourceId);
					} else {
						preferences.putInt("radio_type", 4); // MUSIC
						play(PlayService.TYPE_FILE, filePath, alarm.soundName, true);
					}
				} else { // MUSIC 파일을 선택 했으나, 이후 지워 졌을 경우
					int resourceId = getResources().getIdentifier("a_1", "raw",
							getPackageName());
					preferences.putInt("radio_type", 0);
					playResource(PlayService.TYPE_RESOURCE, resourceId);
				}

			} else { // 라디오
				preferences.putInt("radio_type", 3);// 스트리밍 방송
				play(PlayService.TYPE_URL, alarm.soundUri, alarm.soundName,
						false);
			}

			// remainCount comes from the settings array at the alarm's shakeCount index and is
			// handed to the alarm screen; FLAG_ACTIVITY_NEW_TASK is needed to start an activity
			// from a service.
			remainCount = getResources().getIntArray(
					R.array.setting_shake_array_value)[alarm.shakeCount];

			// 알람 화면 시작
			Intent alarmIntent = new Intent(getApplicationContext(),
					NotifyAlarmActivity.class);
			alarmIntent.putExtra("alarmPlay", alarm);

			alarmIntent.putExtra("remainCount", remainCount);
			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(alarmIntent);
		}
	}

	public final void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public final String getCurrentTitle() {
		return (this.currentRunnable != null) ? this.currentRunnable.getTitle()
				: null;
	}

	public final void markStarted() {
		this.playCount = 1;

	}

	public final void pause() {
		// Only a playing radio state pauses; otherwise paused stays as it was.
		if (RadioAlarmApplication.isStatePlaying()) {
			if (this.currentRunnable != null) {
				this.currentRunnable.pause();
			}
			this.paused = true;
		}
	}

	public final void resume() {
		// paused is cleared only when a runnable exists, but a pending alarm is triggered either
		// way.
		if (this.currentRunnable != null) {
			this.paused = false;
			this.resumeRequested = false;
			this.currentRunnable.resume();
		}
		if (this.pendingAlarm != null) {
			AlarmEntity alarm = this.pendingAlarm;
			this.pendingAlarm = null;
			triggerAlarm(alarm);
		}
	}

	/**
	 * Walks the running processes until one whose process name equals the package name has
	 * IMPORTANCE_FOREGROUND; a null list or no match gives false.
	 */
	final boolean isAppInForeground() {
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = this.activityManager
				.getRunningAppProcesses();
		if (appProcessInfoList != null) {
			String packageName = getPackageName();
			Iterator<ActivityManager.RunningAppProcessInfo> processInfoIterator = appProcessInfoList
					.iterator();
			ActivityManager.RunningAppProcessInfo processInfo;
			do {
				if (!processInfoIterator.hasNext()) {
					return false;
				}
				processInfo = processInfoIterator
						.next();
			} while (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || !processInfo.processName
					.equals(packageName));
			return true;
		}
		return false;
	}

	public final int getRemainCount() {
		return this.remainCount;
	}

	public final boolean isAlarmRinging() {
		return this.alarmRinging;
	}

	public final AlarmEntity getCurrentAlarm() {
		return this.currentAlarm;
	}

	/**
	 * Moves the radio state to 0, passes the message to the listener, and sends a channel log with
	 * status 0 for the current URL.
	 */
	void reportError(String message, int messageId) {
		RadioAlarmApplication.setRadioState(0);
		if (this.listener != null) {
			this.listener.onMessage(message, messageId);
		}
		ServerLogger.sendChannelLog(0, this.currentUrl,
				this.playCount, getApplicationContext());
	}

	static Notification buildNotification(PlayService service) {
		// radio_type defaults to 2 when unset; only type 2 shows the current title, any other type
		// shows the stored sleep-timer sound name.
		int radioType = service.preferences.getInt("radio_type", 2);
		String soundName = service.preferences.getString("sleep_timer_sound_name_key",
				service.getString(R.string.sleeptimer_default_sound_1));
		Intent stopIntent = new Intent(service, PlayService.class);
		stopIntent.setAction("RADIO_STOP_ACTION");
		Intent contentIntent;
		// While an alarm rings, tapping the notification reopens the alarm screen with the same
		// alarm and remaining count; otherwise it opens MainActivity.
		if (service.alarmRinging) {
			contentIntent = new Intent(service, NotifyAlarmActivity.class);
			contentIntent.putExtra("alarmPlay", service.currentAlarm);
			contentIntent.putExtra("remainCount", service.remainCount);
		} else {
			contentIntent = new Intent(service, MainActivity.class);
		}
		contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		RemoteViews views = new RemoteViews(service.getPackageName(),
				R.layout.notificatoin_layout);
		views.setImageViewResource(R.id.image, R.drawable.actionbar_icon);
		views.setTextViewText(R.id.title, service.getString(R.string.app_name));
		views.setImageViewResource(R.id.stop, R.drawable.icon_stop);
		views.setOnClickPendingIntent(R.id.stop,
				PendingIntent.getService(service, 0, stopIntent, 0));
		if (radioType == 2) {
			views.setTextViewText(R.id.text, service.currentTitle);
		} else {
			views.setTextViewText(R.id.text, soundName);
		}
		Notification notification;
		// Honeycomb and later use Notification.Builder with the custom RemoteViews layout; older
		// releases fall back to the plain constructor, which shows the title text instead of the
		// layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Notification.Builder builder = new Notification.Builder(service);
			builder.setSmallIcon(R.drawable.actionbar_icon);
			builder.setTicker(service.getString(R.string.app_name));
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(PendingIntent.getActivity(service, 0, contentIntent, 0));
			builder.setContent(views);
			builder.setOngoing(true);
			notification = builder.getNotification();
		} else {
			notification = new Notification(R.drawable.actionbar_icon,
					service.getString(R.string.app_name),
					System.currentTimeMillis());
			notification.setLatestEventInfo(service,
					service.getString(R.string.app_name), service.currentTitle,
					PendingIntent.getActivity(service, 0, contentIntent, 0));
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		return notification;
	}

	/**
	 * Stops without the onStopped callback, then shows the connecting state before a
	 * WifiReconnectWatcher waits on the cached pool.
	 */
	static void reconnectLater(PlayService service) {
		service.stopPlayback(false);
		service.notifyConnecting();
		service.reconnecting = true;
		service.cachedExecutor.execute(new WifiReconnectWatcher(service));
	}

	static void reconnectByWifi(PlayService service) {
		service.wifiConnected = true;
		DebugLogger.info("PlayService", "Reconnect Radio by Wi-Fi....");
		service.notifyReconnecting();
		// Replays the stored URL as a stream; reconnecting is cleared only after play has queued
		// the new runnable.
		service.play(TYPE_URL, service.currentUrl, service.currentTitle, false);
		service.reconnecting = false;
		service.networkAvailable = true;
	}

	static void notifyStalled(PlayService service) {
		if (service.listener != null) {
			service.listener.onRelease();
		}
	}

	// 같은 주소로 스트림을 다시 시작한다
	static void restartStream(PlayService service) {
		if (service.reconnectTimer != null) {
			service.reconnectTimer.cancel();
			service.reconnectTimer = null;
		}
		if (service.handler != null) {
			// Message 1000 is sent to the handler before the replacement runnable is built.
			service.handler.obtainMessage(1000).sendToTarget();
		}
		// Unlike startPlayback this neither requests audio focus nor sets the radio state, and
		// older running runnables are stopped through PlaybackRunner.
		service.currentRunnable = new PlayRunnable(service.handler, service.currentUrl);
		service.playQueue.offer(service.currentRunnable);
		while (service.playQueue.size() > 1) {
			PlayRunnable removed = service.playQueue.poll();
			if (removed != null && removed.isRunning()) {
				new PlaybackRunner(service, removed).run();
			}
		}
		service.playExecutor.execute(service.currentRunnable);
		System.gc();
	}

	static void onBluetoothStateChanged(PlayService service, int state) {
		if (RadioAlarmApplication.isStatePlaying()) {
			DebugLogger.warn("PlayService", "Bluetooth Connection Changed");
			DebugLogger.warn("PlayService", "Current Bluetooth State: " + state);
			// Only a state of 0 while playing stops playback and removes the notification; other
			// states are just logged.
			if (state == 0) {
				DebugLogger.info("PlayService", "bluetooth");
				service.stopAndRelease();
				service.removeNotification();
			}
		}
	}

	static void onConnectivityChanged(PlayService service, Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mobileConnected;
		// Each network type may be absent on a device, so a null NetworkInfo counts as not
		// connected.
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
			mobileConnected = false;
		} else {
			mobileConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
		}
		boolean bluetoothConnected;
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH) == null) {
			bluetoothConnected = false;
		} else {
			bluetoothConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH).isConnected();
		}
		boolean wimaxConnected;
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) == null) {
			wimaxConnected = false;
		} else {
			wimaxConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isConnected();
		}
		service.wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? false
				: connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		// networkAvailable looks only at mobile, WiMAX and Bluetooth; Wi-Fi is tracked separately
		// in wifiConnected, so with only Wi-Fi up networkAvailable becomes false.
		if (!mobileConnected && !wimaxConnected && !bluetoothConnected) {
			service.networkAvailable = false;
		} else if (mobileConnected || wimaxConnected || bluetoothConnected) {
			service.networkAvailable = true;
		}
		// use_wifi_only defaults to true; while playing or connecting with it on, a live non-Wi-Fi
		// network stops playback and reports pop_unable_connect_wifi.
		if (service.preferences.getBoolean("use_wifi_only", true)
				&& (RadioAlarmApplication.isStatePlaying() || RadioAlarmApplication.isStateConnecting())) {
			if (service.networkAvailable) {
				service.stopAndRelease();
				service.removeNotification();
				service.reportError("", R.string.pop_unable_connect_wifi);
			}
		} else if (!RadioAlarmApplication.isStatePlaying() && !RadioAlarmApplication.isStateConnecting() || service.networkAvailable) {
			if (service.networkAvailable && (service.reconnectingMobile || service.reconnecting)
					&& !RadioAlarmApplication.isStatePlaying()) {
				DebugLogger.info("PlayService", "Reconnect Radio by Mobile....");
				service.reconnectingMobile = false;
				service.retryCount = 0;
				service.play(TYPE_URL, service.currentUrl, service.currentTitle, false);
			}
		} else {
			// Reached while playing or connecting with use_wifi_only off and no non-Wi-Fi network:
			// playback stops quietly, then it either replays at once over Wi-Fi or hands waiting
			// to a MobileReconnectWatcher.
			service.stopPlayback(false);
			service.notifyConnecting();
			service.reconnectingMobile = true;
			service.retryCount = 0;
			if (service.wifiConnected) {
				DebugLogger.info("PlayService", "Reconnect Radio by Wi-Fi....");
				service.notifyReconnecting();
				service.play(TYPE_URL, service.currentUrl, service.currentTitle, false);
				service.reconnecting = false;
				service.reconnectingMobile = false;
			} else {
				service.cachedExecutor.execute(new MobileReconnectWatcher(service));
			}
		}
	}

	static void notifyTitle(PlayService service, String title) {
		if (service.listener != null) {
			service.listener.onStationChanged(title);
		}
	}

	static void showError(PlayService service, String message, int messageId) {
		service.reportError(message, messageId);
	}

	static void resetState(PlayService service, boolean notify) {
		service.resetPlayState(notify);
	}

	static void stopPlaybackQuietly(PlayService service) {
		service.stopPlayback(false);
	}

	/**
	 * Clears the reconnecting flag and always returns false.
	 */
	static boolean clearReconnecting(PlayService service) {
		service.reconnecting = false;
		return false;
	}

	static boolean isStateEnabled() {
		return PlaybackState.getInstance().isEnabled();
	}

	/**
	 * Clears the retry counter and always returns 0.
	 */
	static int resetRetryCount(PlayService service) {
		service.retryCount = 0;
		return 0;
	}

	static void noOp() {}

	/**
	 * Clears the mobile reconnect flag and always returns false.
	 */
	static boolean clearReconnectingMobile(PlayService service) {
		service.reconnectingMobile = false;
		return false;
	}

	/**
	 * Forgets the reconnect timer without cancelling it and always returns null.
	 */
	static CountDownTimer clearReconnectTimer(PlayService service) {
		service.reconnectTimer = null;
		return null;
	}

	/**
	 * Moves the radio state to 2, tells the listener, and sends a channel log with status 1, the
	 * counterpart of the status 0 log in reportError.
	 */
	static void onPlaybackStarted(PlayService service) {
		RadioAlarmApplication.setRadioState(2);
		if (service.listener != null) {
			service.listener.onPlaying();
		}
		ServerLogger.sendChannelLog(1, service.currentUrl,
				service.playCount, service.getApplicationContext());
	}

	static void acquireLocks(PlayService service) {
		// Each lock is created only when none is held, so repeated calls keep a single acquire;
		// the Wi-Fi lock is taken only while Wi-Fi is connected.
		if (service.wakeLock == null) {
			service.wakeLock = service.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeLock");
			service.wakeLock.acquire();
			DebugLogger.info("PlayService", "Acquire PARTIAL_WAKE_LOCK");
		}
		if (service.wifiLock == null && NetworkUtils.isWifiConnected(service)) {
			service.wifiLock = service.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");
			// Reference counting means each acquire needs its own release; since the lock is
			// acquired once, the single release in stopAndRelease frees it.
			service.wifiLock.setReferenceCounted(true);
			service.wifiLock.acquire();
			DebugLogger.info("PlayService", "Acquire WiFi Lock");
		}
		DebugLogger.info("PlayService",
				"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
	}

	static void startMonitoring(PlayService service) {
		service.released = false;
		service.cachedExecutor.execute(new ForegroundNotifier(service));
	}

	static void notifyBuffering(PlayService service) {
		if (service.listener != null) {
			service.listener.onBuffering();
		}
	}

	static void startReconnectTimer(PlayService service) {
		// A running countdown is kept rather than restarted; CountDownTimer.start returns the same
		// timer, which is stored so later code can cancel it.
		if (service.reconnectTimer == null) {
			DebugLogger.info("PlayService", "startReconnectTimer()");
			service.reconnectTimer = new ConnectionTimer(service).start();
		}
	}
}
