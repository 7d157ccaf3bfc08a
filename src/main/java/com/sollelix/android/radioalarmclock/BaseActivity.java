/*
 * Base activity for the app's screens. It starts and binds PlayService in onStart and unbinds it
 * in onStop. The PlaybackCallback methods show or hide a full-screen buffering popup with a
 * shaking needle. Playback requests go through playStation, which checks the network policy and
 * the call state, records the station in application-wide fields, and hands it to the bound
 * service. In the free build, a NameSearchTask fetch returns an advertiser count to onString,
 * which rebuilds a portrait-only banner. Dialogs are built on demand in onCreateDialog, and the
 * last one shown through showTrackedDialog is remembered so applyConfiguration can rebuild it
 * after a locale change.
 */
package com.sollelix.android.radioalarmclock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.sollelix.android.radioalarmclock.alarm.AlarmScheduler;
import com.sollelix.android.radioalarmclock.background.NameSearchTask;
import com.sollelix.android.radioalarmclock.background.StringListener;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.play.MediaPlayerHolder;
import com.sollelix.android.radioalarmclock.play.PlaybackCallback;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.play.SleepTimerService;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.NetworkUtils;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.tracking.FingerprintTracker;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseActivity extends SherlockFragmentActivity implements StringListener, PlaybackCallback {

    private static final String TAG = "BaseActivity";
    /**
     * The %s is filled with Locale.getDefault().toString(), for example "en_US", both in onCreate
     * and on a locale change.
     */
    private static final String SEARCH_URL = "http://adserver.example/selectAdBanner.php?bundleName=com.sollelix.android.radionfree&country=%s";

    // dialog ids
    static final int DIALOG_CALL_ACTIVE = 32934;
    /**
     * Dialog ids passed to showDialog. They share an id space with the two string resource ids
     * that onCreateDialog also accepts as dialog ids, so they must not collide with those.
     */
    static final int DIALOG_LOADING = 32935;
    static final int DIALOG_UNABLE_PLAY = 32938;
    private static final int DIALOG_UNAVAILABLE_SERVICE = 32939;

    /**
     * A value of 0 means no resource title has been set; applyConfiguration then falls back to
     * customTitle and then to app_name.
     */
    private int titleResId = 0;
    /**
     * Together with dialogId, this records the one dialog shown through showTrackedDialog; showing
     * another dialog overwrites dialogId.
     */
    private boolean dialogVisible = false;
    /**
     * Guards hideLoadingDialog, because Activity.dismissDialog throws IllegalArgumentException for
     * an id that was never shown.
     */
    private boolean loadingDialogShown;
    private int dialogId;

    private PopupWindow popupWindow;
    private TextView statusBar;
    private TextView loadingButtonText;
    private CountDownTimer needleTimer;

    /**
     * Null whenever no service is bound, and cleared in onStop, so every use below checks it for
     * null first.
     */
    PlayService playService;
    String currentUrl;
    String currentTitle;

    protected Preferences preferences;
    private BatteryReceiver batteryReceiver;
    private TelephonyManager telephonyManager;
    private boolean dialogShown;

    protected boolean isFree;
    protected boolean isYahooJp;
    protected AlarmScheduler alarmScheduler;

    private AdView adView;
    private Locale locale;
    private CharSequence customTitle;

    private final View.OnTouchListener touchListener = new TouchConsumeListener(this);
    private final ServiceConnection serviceConnection = new PlayServiceConnection(this);

    /**
     * Plays a local file or raw resource once on the shared primary MediaPlayer, apart from the
     * streaming service. IllegalStateException and IOException are only printed, so a failed clip
     * stays silent and the caller is not told.
     */
    private void playAudio(int type, String data, int resId) {
        try {
            MediaPlayer mp = MediaPlayerHolder.getPrimaryPlayer();

            // Stops a clip that is still playing before the reset below returns the player to the
            // Idle state.
            if (mp.isPlaying()) {
                mp.stop();
            }

            // Without reset, calling setDataSource on a player that has already been used throws
            // IllegalStateException.
            mp.reset();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(false);

            if (type == PlayService.TYPE_FILE) {
                mp.setDataSource(data);
            }

            if (type == PlayService.TYPE_RESOURCE) {
                // A raw resource is stored inside the APK, so the player needs the descriptor
                // together with its start offset and length. MediaPlayer lets the caller close the
                // descriptor as soon as setDataSource returns.
                AssetFileDescriptor fd = getResources().openRawResourceFd(resId);
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }

            // prepare is synchronous and blocks the calling thread until the clip can start, which
            // is acceptable only for short local sounds.
            mp.prepare();

            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void showTrackedDialog(int id) {
        dialogVisible = true;
        dialogId = id;
        showDialog(id);
    }

    void dismissTrackedDialog(int id) {
        dialogVisible = false;
        // removeDialog drops the cached instance, so the next showDialog runs onCreateDialog again
        // and picks up strings for the current locale.
        removeDialog(id);
    }

    /**
     * Reads the number in the text of the "advertisers" element.
     */
    private static int parseAdvertiserCount(String body) {
        // Stays 0 when the body is empty, is not XML, or has no advertisers element. For example,
        // "<ads><advertisers>3</advertisers></ads>" yields 3. Text such as " 3 " or "many" makes
        // parseInt throw; that exception is caught, so the value read so far is returned.
        int advertiserCount = 0;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // Trimming keeps leading whitespace from coming before the XML declaration, which the
            // parser would reject.
            parser.setInput(new StringReader(body.trim()));

            int eventType = parser.getEventType();
            boolean found = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("advertisers")) {
                            found = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (found) {
                            advertiserCount = Integer.parseInt(parser.getText());
                            // Only the first text event after an advertisers start tag is read;
                            // clearing the flag keeps later text elsewhere in the document from
                            // overwriting the count.
                            found = false;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return advertiserCount;
    }

    public static void releaseRadioService() {
        // The sound manager is released only when no radio is playing, so a running stream keeps
        // its audio.
        if (!RadioAlarmApplication.isRadioActive()) {
            RadioAlarmApplication.soundManager.release();
        }
    }

    public static void stopMediaPlayer() {
        MediaPlayer mediaPlayer = MediaPlayerHolder.getPrimaryPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /** Plays the click sound: the hook every button and dialog answer calls. */
    public static void playClickSound() {
        RadioAlarmApplication.soundManager.playClickSound();
    }

    /** The edit_list menu showing only OK and Cancel, for the editing screens. */
    protected final boolean createOkCancelMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.edit_list, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        menu.findItem(R.id.item_cancel).setVisible(true);
        menu.findItem(R.id.item_ok).setVisible(true);
        return true;
    }

    public final void closeApp() {
        // The service is stopped before the process is killed, because killProcess ends this
        // process and nothing after it runs. Killing the process also discards every static field
        // of RadioAlarmApplication.
        stopService(new Intent(getApplicationContext(), PlayService.class));
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private boolean isCallActive() {
        int state = telephonyManager.getCallState();
        // Both a ringing phone and a call in progress count as active; only CALL_STATE_IDLE
        // returns false.
        return state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING;
    }

    /**
     * Detaches the banner from its parent, destroys it, and clears the field. After this,
     * refreshAdView builds a new banner.
     */
    private void removeAdView() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            LayoutAnimationController controller = new LayoutAnimationController(animation);
            adView.setLayoutAnimation(controller);
            adView.setLayoutAnimationListener(new EmptyAnimationListener(this));

            if (parent != null) {
                parent.removeView(adView);
            }

            adView.destroy();
            adView = null;
        }
    }

    /**
     * In portrait, the current banner is replaced with a new one that requests a smart banner ad
     * and is placed into the adView frame. In any other orientation, the banner is only removed.
     * Because removeAdView leaves adView null, each portrait refresh builds and loads a new
     * AdView.
     */
    private void refreshAdView() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            removeAdView();

            int orientation = getResources().getConfiguration().orientation;
            FrameLayout adBannerFrame = (FrameLayout) findViewById(R.id.adView);

            // Layouts without an adView frame get no banner.
            if (adBannerFrame != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                AdView newAdView = (adView != null) ? adView : new AdView(this);

                if (adView == null) {
                    adView = newAdView;
                    adView.setAdUnitId(getString(R.string.adMob_id));
                    adView.setAdSize(AdSize.SMART_BANNER);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdLogListener(this));
                    newAdView = adView;
                }
                adBannerFrame.addView(newAdView);
            }
        } else {
            removeAdView();
        }
    }

    @Override
    public void onBuffering() {
        DebugLogger.info(TAG, "onBuffering()");
        // The popup is posted with runOnUiThread, so it is shown on the main thread whatever
        // thread reports buffering.
        runOnUiThread(new ShowLoadingPopupRunnable(this));
    }

    public final void playRawResource(int resId) {
        playAudio(PlayService.TYPE_RESOURCE, null, resId);
    }

    public final void playResource(int startIndex, int type) {
        // Writes radio_type 0, which playStation treats as a mode that gets no loading popup.
        preferences.putInt("radio_type", 0);

        if (playService != null) {
            // With no bound service, the request is dropped silently.
            playService.playResource(startIndex, type);
        }
    }

    public final void playStation(int type, String url, String title) {
        // The radio_type preference selects the path, and 2 is the default when it is unset. Mode
        // 4 skips the network check, the call check, the blocked-address check and the loading
        // popup. Every other mode goes through all of them, for example mode 2, which playUrl
        // writes.
        int radioMode = preferences.getInt("radio_type", 2);

        if (radioMode != 4) {
            // checkNetworkForPlayback has already shown its own dialog when it returns false, so
            // this method simply returns.
            if (!checkNetworkForPlayback()) {
                return;
            } else if (isCallActive()) {
                showTrackedDialog(DIALOG_CALL_ACTIVE);
                return;
            }

            // The chained assignment records the station both on the activity and in
            // application-wide fields, so it can be read elsewhere as the last station played.
            RadioAlarmApplication.lastUrl = currentUrl = url;
            RadioAlarmApplication.lastTitle = currentTitle = title;

            // Two specific stream addresses are matched by substring. For them, playback is
            // stopped and the unavailable-service dialog is shown instead.
            boolean mms = url != null && url.contains("mms://liveradio.imbc.com/imbc");
            boolean icy = url != null && url.contains("http://sunsetpop.inlive.co.kr/listen.pls");

            if (mms || icy) {
                stopPlayback();
                showTrackedDialog(DIALOG_UNAVAILABLE_SERVICE);
                return;
            }

            // Mode 0, written by playResource, gets no popup, so statusBar below updates a view
            // that is not showing.
            if (radioMode == 2 || radioMode == 1 || radioMode == 3) {
                showLoadingPopup();
            }

            // This text stays visible until the service reports a status through onStatusText.
            statusBar.setText(getResources().getString(R.string.pop_analysing));

            if (playService != null) {
                playService.play(type, url, title, false);
            }
        } else {
            currentUrl = url;
            currentTitle = title;
            RadioAlarmApplication.lastUrl = url;
            RadioAlarmApplication.lastTitle = title;

            statusBar.setText(getResources().getString(R.string.pop_analysing));

            if (playService != null) {
                playService.play(type, url, title, false);
            }
        }
    }

    /**
     * Reapplies the title, relabels the popup's off button, and rebuilds the visible tracked
     * dialog, all from resources in the new locale.
     */
    public void applyConfiguration(Configuration newConfig) {
        // set title
        if (titleResId > 0) {
            setTitle(titleResId);
        } else {
            if (customTitle != null && customTitle.toString().trim().length() > 0) {
                setTitle(customTitle);
            } else {
                setTitle(R.string.app_name);
            }
        }

        // apply localization
        loadingButtonText.setText(getString(R.string.img_btn_off));
        loadingButtonText.invalidate();

        if (dialogVisible) {
            // Dismissing first clears dialogVisible and removes the cached instance; showing again
            // sets it back to true and forces onCreateDialog to run.
            dismissTrackedDialog(dialogId);
            showTrackedDialog(dialogId);
        }
    }

    public final void scheduleAlarm(AlarmEntity alarm) {
        alarmScheduler.scheduleAlarm(getApplicationContext(), alarm);
    }

    @Override
    public void onStationChanged(String title) {
        // do nothing.
    }

    @Override
    public void onMessage(String message, int duration) {
        // Only the duration is passed to ErrorDialogRunnable, which runs on the main thread.
        runOnUiThread(new ErrorDialogRunnable(this, duration));
    }

    public final void playUrl(String url, String title) {
        // Sets mode 2 so playStation shows the loading popup for this URL.
        preferences.putInt("radio_type", 2);
        playStation(PlayService.TYPE_URL, url, title);
    }

    @Override
    public void onPlaying() {
        DebugLogger.info(TAG, "onPlaying()");
        runOnUiThread(new HideLoadingOnPlayingRunnable(this));
    }

    public final void cancelAlarm(AlarmEntity alarm) {
        alarmScheduler.cancelAlarm(getApplicationContext(), alarm);
    }

    @Override
    public final void onStatusText(String status) {
        statusBar.setText(status);
    }

    public final void replayUrl(String url, String title) {
        preferences.putInt("radio_type", 2);

        if (playService != null) {
            // markStarted is called before playStation, and only when a service is bound.
            playService.markStarted();
        }

        playStation(PlayService.TYPE_URL, url, title);
    }

    @Override
    public void onStopped() {
        DebugLogger.info(TAG, "onStopped()");
        hideLoadingPopup();
        // Stopping playback also stops SleepTimerService, so a pending sleep timer does not
        // outlive the stream.
        stopService(new Intent(this, SleepTimerService.class));
    }

    public final void playFile(String path) {
        playAudio(PlayService.TYPE_FILE, path, -1);
    }

    @Override
    public void onPauseForCall() {
        DebugLogger.info(TAG, "onMuted()");
    }

    @Override
    public final void onString(String network) {
        // Receives the NameSearchTask response body. Setting adLoaded afterwards lets onCreate
        // skip a new fetch while the locale is unchanged.
        RadioAlarmApplication.adCount = parseAdvertiserCount(network);
        refreshAdView();
        RadioAlarmApplication.adLoaded = true;
    }

    @Override
    public void onReconnected() {
        DebugLogger.info(TAG, "onReconnected()");
    }

    @Override
    public void onRelease() {
    }

    protected final int getThemeId() {
        // Returns theme 1 when no theme has been stored.
        return preferences.getInt("theme_id", 1);
    }

    protected final void showLoadingDialog() {
        showTrackedDialog(DIALOG_LOADING);
        loadingDialogShown = true;
    }

    protected final void hideLoadingDialog() {
        if (loadingDialogShown) {
            // dismissDialog keeps the dialog cached, unlike dismissTrackedDialog, so the next show
            // reuses the same instance.
            dismissDialog(DIALOG_LOADING);
            loadingDialogShown = false;
            dialogVisible = false;
        }
    }

    protected void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected final String getSongTitle() {
        // Returns null when no radio is active; otherwise it asks the bound service or falls back
        // to the application's cached title.
        String name = null;

        if (RadioAlarmApplication.isRadioActive()) {
            name = playService != null ? playService.getCurrentTitle() : RadioAlarmApplication.cachedTitle;
        }

        return name;
    }

    public final void pausePlayback() {
        if (playService != null) {
            // The popup is hidden before pausing so the buffering view does not stay over a paused
            // stream.
            if (popupWindow.isShowing()) {
                hideLoadingPopup();
            }
            playService.pause();
        }
    }

    public final void resumePlayback() {
        if (playService != null) {
            playService.resume();
        }
    }

    public final void stopPlayback() {
        if (playService != null) {
            DebugLogger.info(TAG, "BASE_STOP");
            if (popupWindow.isShowing()) {
                // The hide is posted with runOnUiThread; the service is released right away
                // without waiting for it.
                runOnUiThread(new HideLoadingOnStopRunnable(this));
            }
            playService.stopAndRelease();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogger.info(TAG, "onActivityResult() >> Request :" + requestCode + "  Result : " + resultCode);

        // Request code 1000 with RESULT_OK closes this activity as well.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the buffering popup is showing cancels playback instead of leaving the
        // screen.
        if (popupWindow.isShowing()) {
            stopPlayback();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the free build, and only when isYahooJp is false, manages a banner here.
        if (isFree && !isYahooJp) {
            if (!locale.equals(newConfig.locale)) {
                // reload adBanner on each locale change.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    // adLoaded is cleared before the fetch so onCreate also refetches if the
                    // activity is recreated before onString runs.
                    RadioAlarmApplication.adLoaded = false;
                    NameSearchTask searchTask = new NameSearchTask();
                    searchTask.setListener(this);
                    searchTask.execute(String.format(SEARCH_URL, Locale.getDefault().toString()));
                }
            } else {
                refreshAdView();
            }
        }

        // The stored locale is updated only after both comparisons, so the ad branch above and
        // this branch see the same old value.
        if (!locale.equals(newConfig.locale)) {
            applyConfiguration(newConfig);
            locale = newConfig.locale;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields such as popupWindow, statusBar, needleTimer and preferences are created here, so
        // methods that use them must not run before onCreate.
        super.onCreate(savedInstanceState);
        setupActionBar();
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
        setTheme(android.R.style.Theme_DeviceDefault);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // create popup window for loading animation
        popupWindow = new PopupWindow(this, null, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // -1 is MATCH_PARENT, so the popup covers the whole screen.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);

        // create loading button view
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.view_radio_animation, null, false);
        popupView.setOnTouchListener(touchListener);
        popupView.findViewById(R.id.back_view).setOnTouchListener(touchListener);
        statusBar = (TextView) popupView.findViewById(R.id.status_bar);
        loadingButtonText = (TextView) popupView.findViewById(R.id.txt_loadingbtn_off);
        ImageButton offButton = (ImageButton) popupView.findViewById(R.id.btn_off);
        offButton.setOnClickListener(new ActionClickListener(this));
        popupWindow.setContentView(popupView);
        ImageView popupNeedle = (ImageView) popupView.findViewById(R.id.needle);

        // create needle animation
        int interval = getResources().getInteger(R.integer.buffering_popup_animation_interval);
        int range = getResources().getDimensionPixelSize(R.dimen.buffering_popup_animation_range);
        needleTimer = new ShakeAnimationTimer(this, interval, range, interval, popupNeedle);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        preferences = new Preferences(getApplicationContext());
        // Recorded to detect locale changes in onConfigurationChanged.
        locale = getResources().getConfiguration().locale;
        isFree = getResources().getInteger(R.integer.is_free) == 1;
        int type = getResources().getInteger(R.integer.market_type);
        // isYahooJp is true when the market_type resource equals the yahoo_jp resource.
        isYahooJp = getResources().getInteger(R.integer.yahoo_jp) == type;
        alarmScheduler = new AlarmScheduler(getApplicationContext());

        NameSearchTask searchTask = new NameSearchTask();
        searchTask.setListener(this);
        String url = String.format(SEARCH_URL, Locale.getDefault().toString());

        if (isFree) {
            FingerprintTracker.startSession(this, "TRACKER_ID_FREE");

            if (NetworkUtils.isConnected(getApplicationContext())) {
                // Fetches when no count has been loaded in this process or when the locale differs
                // from the last fetch. lastLocale is updated when the request is sent, not when it
                // completes.
                if (!RadioAlarmApplication.adLoaded || !locale.equals(RadioAlarmApplication.lastLocale)) {
                    searchTask.execute(url);
                    RadioAlarmApplication.lastLocale = locale;
                }
            }
        } else {
            FingerprintTracker.startSession(this, "TRACKER_ID_PRO");
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Context context = getBaseContext();
        Resources resource = getResources();
        int adVersion = resource.getInteger(R.integer.kt_alleh);
        int type = resource.getInteger(R.integer.market_type);

        switch (id) {
            // if the id equals loading dialog.
            case DIALOG_LOADING:
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage(getString(R.string.pop_loading));
                dialog.setOnDismissListener(new LoadingDialogDismissListener(this));
                return dialog;
            case DIALOG_UNAVAILABLE_SERVICE:
                // if the id equals unavailableRadioService dialog.
                AlertDialog.Builder servcAlBuilder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    servcAlBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
                } else {
                    servcAlBuilder = new AlertDialog.Builder(this);
                }

                servcAlBuilder.setMessage(R.string.txt_alert_unavailable_radio_service);
                servcAlBuilder.setPositiveButton(R.string.com_ok, new UnavailableServiceOkListener(this));

                return servcAlBuilder.create();
            case DIALOG_CALL_ACTIVE:
                AlertDialog.Builder retryDialogBuilder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    retryDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
                } else {
                    retryDialogBuilder = new AlertDialog.Builder(this);
                }

                retryDialogBuilder.setMessage(R.string.pop_unable_play_call);
                retryDialogBuilder.setPositiveButton(R.string.com_ok, new CallActiveOkListener(this));
                retryDialogBuilder.setOnCancelListener(new CallActiveCancelListener(this));

                return retryDialogBuilder.create();
            case DIALOG_UNABLE_PLAY:
                AlertDialog.Builder unablePlayDialogBuilder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    unablePlayDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
                } else {
                    unablePlayDialogBuilder = new AlertDialog.Builder(this);
                }

                // When market_type equals the kt_alleh resource, the unable-play dialog shows the
                // mobile message with exit handlers. Otherwise it offers Retry and OK.
                if (type == adVersion) {
                    unablePlayDialogBuilder.setMessage(R.string.pop_unable_play_mobile);
                    unablePlayDialogBuilder.setPositiveButton(R.string.com_ok, new MobileExitConfirmListener(this, type, adVersion));
                    unablePlayDialogBuilder.setOnCancelListener(new MobileExitCancelListener(this));
                } else {
                    unablePlayDialogBuilder.setMessage(R.string.pop_unable_play);
                    unablePlayDialogBuilder.setNegativeButton(R.string.btn_retry, new UnablePlayRetryListener(this));
                    unablePlayDialogBuilder.setPositiveButton(R.string.com_ok, new UnablePlayOkListener(this));
                    unablePlayDialogBuilder.setOnCancelListener(new UnablePlayCancelListener(this));
                }

                return unablePlayDialogBuilder.create();
            case R.string.pop_unable_connect_wifi:
                AlertDialog.Builder permitDialogbuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    permitDialogbuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
                } else {
                    permitDialogbuilder = new AlertDialog.Builder(this);
                }

                permitDialogbuilder.setMessage(R.string.pop_unable_play_wifi);
                permitDialogbuilder.setPositiveButton(R.string.com_ok, new WifiSettingsClickListener(this, type, adVersion, context));
                permitDialogbuilder.setOnCancelListener(new WifiCancelListener(this));

                return permitDialogbuilder.create();
            case R.string.pop_unable_connect_moblie:
                AlertDialog.Builder mobileDialogbuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mobileDialogbuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
                } else {
                    mobileDialogbuilder = new AlertDialog.Builder(this);
                }

                mobileDialogbuilder.setMessage(R.string.pop_unable_play_mobile);
                mobileDialogbuilder.setPositiveButton(R.string.com_ok, new MobileExitClickListener(this, type, adVersion));
                mobileDialogbuilder.setOnCancelListener(new MobileCancelListener(this));

                return mobileDialogbuilder.create();
            default:
                // Ids not listed above fall through to the platform implementation.
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        RadioAlarmApplication.lifecycleTracker.allowScreenOff();

        // Unregistering and clearing the receiver keeps registration paired with onResume, which
        // registers a new one only when the field is null.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }

        super.onResume();
        RadioAlarmApplication.currentActivity = this;

        int value = preferences.getInt("SETTINGS_BRIGHTNESS", 56);
        // Maps the stored 0-based value to a window brightness from 0.2 upward. The default 56
        // gives 0.2 + 0.7 = 0.9, while 64 gives 1.0, which is capped to 0.99 below.
        float f = 0.2f + value / 80f;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = (f >= 1f) ? 0.99f : f;
        getWindow().setAttributes(attributes);
        RadioAlarmApplication.lifecycleTracker.attach(this);

        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, ifilter);
        }

        if (isFree && !isYahooJp) {
            refreshAdView();
        }

        // When the bound service reports a ringing alarm, the alarm screen is launched with the
        // current alarm and its remaining count.
        if (playService != null && playService.isAlarmRinging()) {
            Intent playAlarm = new Intent(getApplicationContext(), NotifyAlarmActivity.class);
            playAlarm.putExtra("alarmPlay", playService.getCurrentAlarm());
            playAlarm.putExtra("remainCount", playService.getRemainCount());
            playAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(playAlarm);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent playIntent = new Intent(this, PlayService.class);
        // Starting the service before binding keeps it running after onStop unbinds, so playback
        // continues while no activity is visible.
        startService(playIntent);
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (isFree) {
            com.flurry.android.FlurryAgent.onStartSession(this, "FLURRY_API_KEY_FREE");
        } else {
            com.flurry.android.FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PRO");
        }
    }

    @Override
    protected void onStop() {
        com.flurry.android.FlurryAgent.onEndSession(this);
        FingerprintTracker.endSession(this);

        // Unbinding pairs with bindService in onStart; clearing playService makes later calls skip
        // the service until it is bound again.
        unbindService(serviceConnection);
        if (playService != null) {
            playService = null;
        }

        super.onStop();

        if (isFree && !isYahooJp) {
            removeAdView();
        }
    }

    protected final void showLoadingPopup() {
        // Does nothing while finishing or already showing, so the needle timer is not restarted
        // over itself. The fade-in sound is skipped during a call.
        if (!isFinishing() && !popupWindow.isShowing()) {
            if (!dialogShown && !isCallActive()) {
                RadioAlarmApplication.soundManager.fadeInRadioSound();
            }

            needleTimer.start();
            popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
        }
    }

    protected final void hideLoadingPopup() {
        // The sound and needle timer are stopped even when the popup is not showing, which makes
        // repeated calls harmless.
        RadioAlarmApplication.soundManager.pauseRadioSound();
        needleTimer.cancel();

        if (!isFinishing() && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    protected final String getEulaText() {
        String[] eulaArray = getResources().getStringArray(R.array.eula);
        StringBuilder eula = new StringBuilder();
        int i = 0;

        for (String line : eulaArray) {
            // The first line gets no separator, the line at index 9 is joined to the previous one
            // by a single space, and every other line starts after a blank line. For example,
            // ["A", "B"] gives "A\n\nB".
            eula.append(i == 0 ? "" : i == 9 ? " " : "\n\n");
            eula.append(line);
            i++;
        }

        return eula.toString();
    }

    /**
     * Checks whether playback may use the current network and shows a dialog if not.
     */
    protected final boolean checkNetworkForPlayback() {
        // Wi-Fi is always accepted. Mobile data, WiMAX and Bluetooth tethering are accepted only
        // when use_wifi_only is false, and it defaults to true.
        boolean connected = false;

        if (NetworkUtils.isWifiConnected(this)) {
            connected = true;
        } else if (NetworkUtils.isMobileConnected(this)) {
            DebugLogger.info(TAG, "Network connectivity 3G");

            if (!preferences.getBoolean("use_wifi_only", true)) {
                connected = true;
            }
        } else if (NetworkUtils.isWimaxConnected(this)) {
            DebugLogger.info(TAG, "Network connectivity WiMAX");
            if (!preferences.getBoolean("use_wifi_only", true)) {
                connected = true;
            }
        } else if (NetworkUtils.isBluetoothConnected(this)) {
            DebugLogger.info(TAG, "Network connectivity Bluetooth Tethering");

            if (!preferences.getBoolean("use_wifi_only", true)) {
                connected = true;
            }
        }

        // On failure, the dialog depends on the situation. When connected but only Wi-Fi is
        // allowed, the Wi-Fi dialog is shown. With no connection, or when the connection is
        // refused while Wi-Fi-only is off, the mobile dialog is shown. For example, default
        // settings on mobile data return false and show the Wi-Fi dialog.
        if (!connected) {
            if (NetworkUtils.isConnected(this)) {
                if (preferences.getBoolean("use_wifi_only", true)) {
                    showTrackedDialog(R.string.pop_unable_connect_wifi);
                } else {
                    showTrackedDialog(R.string.pop_unable_connect_moblie);
                }
            } else {
                showTrackedDialog(R.string.pop_unable_connect_moblie);
            }
        }

        return connected;
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Remembered for applyConfiguration. titleResId is never cleared, so once a resource title
        // is set, it wins over any later text title on a locale change.
        titleResId = titleId;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Used by applyConfiguration only when no resource title is set and the text is not blank.
        customTitle = title;
    }
}
