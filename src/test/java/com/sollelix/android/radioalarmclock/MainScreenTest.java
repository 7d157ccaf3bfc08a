/*
 * Drives the main screen through Robolectric. Setup clears the database helper singleton, posts a
 * battery state and binds the activity to one real PlayService instance, then builds MainActivity.
 * Each test clicks a button and checks the dialog, toast, started intent, preference or view state
 * that follows. Two tests also start a server class found by name through reflection and poll with
 * real sleeps until a song title shows; the RealSleep shadow keeps the play threads on wall-clock
 * time for that. RadioAlarmApplication keeps its radio state and ad flags in static fields that
 * outlive a test, so setup and the tests set the values they depend on themselves.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdView;
import com.sollelix.android.radioalarmclock.component.InfomationView;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.play.SleepTimerService;
import com.sollelix.android.radioalarmclock.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity (theme 1): what each button does, the ad, the brightness slider and the Wi-Fi-only warning. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {ActivityDialogShadow.class, MainScreenTest.RealSleep.class})
public class MainScreenTest {
    /**
     * The host's part: SystemClock.sleep really waits. Robolectric's instead moves its clock on at once, so the play
     * threads' polling loops run hours ahead in a second and the buffering popup's 60 s timeout fires at once.
     */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        /**
         * Only sleep is replaced; the rest of the paused clock behaves as Robolectric's own.
         */
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws, so it is set again for
                // the sleeping thread's loop to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    // prefs writes into this application's store, which the activity reads, as the EULA flag set
    // before each build shows.
    private final Application app = RuntimeEnvironment.getApplication();
    private final Preferences prefs = new Preferences(app);
    private MainActivity main;
    // Kept so the service created in setup can be destroyed after each test.
    private ServiceController<PlayService> playService;

    /** The host's part: a fresh process (no database helper yet), a battery state, the play service to bind to. */
    @Before
    public void startMainScreen() throws Exception {
        // Setting the private static field named instance to null needs setAccessible first and a
        // null target, since it is static.
        Field helper = RadioAlarmDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // A sticky broadcast stays available after sending, so the activity's battery receiver
        // gets this state as soon as it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        playService = Robolectric.buildService(PlayService.class).create();
        // Binding to PlayService hands back this service's binder, so the activity works with the
        // same instance that stopPlayService destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), playService.get().onBind(null));
        // With the agreement stored, the activity skips the EULA dialog that would otherwise cover
        // the buttons.
        prefs.putBoolean("IS_AGREED_EULA", true);
        // State 0 is stopped; since the field is static, a value left by an earlier test would
        // otherwise carry over.
        RadioAlarmApplication.setRadioState(0);
        // setup runs create, start and resume; the idle after it runs what the activity posted to
        // the main looper during them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stopPlayService() {
        playService.destroy();
    }

    private static void idle() {
        // Runs every task due on the paused main looper, so posted UI work and dialog callbacks
        // happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // findViewById returns null for an id not on this screen, and the click then throws
        // NullPointerException.
        main.findViewById(id).performClick();
        idle();
    }

    private static String latestMessage() {
        // Fails with an exception when no alert dialog has been shown yet.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void timerAsksForADurationOnlyWhileTheRadioPlaysAndStartsTheSleepTimer() {
        // The radio is stopped (state 0 from setup), so the timer button only shows the
        // not-playing message.
        click(R.id.btn_timer);
        assertEquals(main.getString(R.string.pop_no_play), latestMessage());

        // State 2 is playing; now the same button opens the duration dialog.
        RadioAlarmApplication.setRadioState(2);
        click(R.id.btn_timer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.pop_sleep_timer), shadowOf(dialog).getTitle().toString());
        // Accepting without picking a duration takes the dialog's default, which the checks below
        // show is 780000 ms: 780000 / 60000 = 13 minutes, shown as 00:13:00.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Started services are queued in order and others may come before the timer, so entries
        // are skipped until the SleepTimerService intent; if none was started the queue returns
        // null and the loop fails with NullPointerException.
        Intent timer = shadowOf(app).getNextStartedService();
        while (!SleepTimerService.class.getName().equals(timer.getComponent().getClassName())) {
            timer = shadowOf(app).getNextStartedService();
        }
        assertEquals(780000L, timer.getLongExtra("EXTRA_SLEEP_TIMER_DURATION", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_timer).getVisibility());
        assertEquals("00:13:00", ((android.widget.TextView) main.findViewById(R.id.text_timer)).getText().toString());
        assertTrue(main.findViewById(R.id.btn_timer).isSelected());
    }

    @Test
    public void alarmWithoutAlarmsOffersTheAlarmSettings() {
        // The fresh database holds no alarm, so the alarm button asks whether to open the alarm
        // settings.
        click(R.id.btn_alarm);
        assertEquals(main.getString(R.string.main_dlg_message_not_exist_alarm), latestMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsTabActivity.class.getName(), settings.getComponent().getClassName());
        // The positive button opens the settings hub on tab 1, while the settings button below
        // opens tab 0.
        assertEquals(1, settings.getIntExtra("tab_type", -1));
    }

    @Test
    public void channelAndSettingsOpenTheirScreensAndScrapNeedsATitle() {
        click(R.id.btn_channel);
        // Started activities are taken off the queue in order, so the next call below sees the
        // settings intent, not this one.
        assertEquals(SelectRadioChannelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btn_setting);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsTabActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(0, settings.getIntExtra("tab_type", -1));

        // No song title shows while the radio is stopped, so scrap only shows the radio-on toast
        // and saves nothing.
        click(R.id.btn_scrap);
        assertEquals(main.getString(R.string.radio_on_use), ShadowToast.getTextOfLatestToast());
    }

    private static Object server(String method, Object... args) throws Exception {
        // Picks the first public method with the given name and argument count, invokes it as
        // static and returns its result; a name with no match throws NoSuchMethodException.
        for (Method m : Class.forName("LocalServer").getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(method);
    }

    /** Seoul Pop FM is the last station, played on the mobile network; the main screen's info view. */
    private InfomationView lastStationOnMobile() {
        // the host's part: media info for the stream (the server answers it)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // sound effects off: the connection sound, never prepared here, would wait for it in a thread forever
        prefs.putBoolean("sound_effect_on", false);
        prefs.putBoolean("use_wifi_only", false); // on the mobile network
        // The radio button plays the stored last station, so these two keys decide what the tests
        // stream.
        prefs.putString("last_played_url_key", "http://stream.radio.example/seoul-pop");
        prefs.putString("last_played_station_key", "Seoul Pop FM");
        return (InfomationView) main.findViewById(R.id.infomationView);
    }

    @Test
    public void adCountBannerAndTheRadioPlayingTheLastStationWithItsTitleWhichScrapSaves() throws Exception {
        // The finally block stops the server even when an assertion fails, so a later test can
        // start it again.
        server("start", 80);
        try {
            RadioAlarmApplication.adLoaded = false; // a fresh process: no ad count read yet
            main = Robolectric.buildActivity(MainActivity.class).setup().get(); // the free build asks the ad server
            InfomationView info = lastStationOnMobile();

            click(R.id.btn_radio);
            String noTitle = main.getString(R.string.body_no_song_title);
            // Polls up to 300 times, 20 ms apart (about 6 s plus idle time), until a song title
            // shows and the ad count has loaded; each idle runs what the play and ad threads
            // posted. After 300 tries the loop just ends and the assertions report what is
            // missing.
            for (int i = 0; i < 300 && (noTitle.equals(info.getValue()) || !RadioAlarmApplication.adLoaded); i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(3, RadioAlarmApplication.adCount); // the advertisers for every country and for "US"
            assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

            assertTrue(main.findViewById(R.id.btn_radio).isSelected());
            assertTrue(info.isChecked());
            // The second line of the titles file must contain the shown title right after a |; the
            // message names the title on failure.
            String pop = Files.readAllLines(Paths.get("stubs/server/data/titles.txt")).get(1);
            assertTrue(info.getValue(), pop.contains("|" + info.getValue()));
            // With a title showing, scrap saves it, and the stored scrap carries that same title.
            click(R.id.btn_scrap);
            assertEquals(info.getValue(), new ChannelDatabase(app).open().getScraps().get(0).title);
        } finally {
            server("stop");
        }
    }

    /** The host's part: the mobile network goes down or comes back, and the system says so. */
    private void mobile(boolean up) {
        // Replaces the mobile network info that ConnectivityManager reports, then broadcasts the
        // change so the app's receiver reacts; idle delivers the broadcast on the main looper.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_MOBILE, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void mobileNetworkLostAndBackWithinTheWaitPlaysTheStationAgain() throws Exception {
        server("start", 80);
        try {
            InfomationView info = lastStationOnMobile();
            String noTitle = main.getString(R.string.body_no_song_title);
            click(R.id.btn_radio);
            // The title is awaited as well as the play state, so the title cleared by the loss
            // below can be told apart from the one that comes back.
            ChannelsTestSupport.waitFor(() -> RadioAlarmApplication.isPlaying() && !noTitle.equals(info.getValue()));

            mobile(false);
            // The loss takes effect within the same idle: the app is back to connecting and the
            // title is cleared at once.
            assertTrue(RadioAlarmApplication.isConnecting() && noTitle.equals(info.getValue()));
            mobile(true); // back within the wait (a try every 4 s)
            ChannelsTestSupport.waitFor(() -> RadioAlarmApplication.isPlaying() && !noTitle.equals(info.getValue()));
        } finally {
            server("stop");
        }
    }

    @Test
    public void powerStopsThePlayServiceAndCloses() {
        // The power button both stops PlayService and finishes the activity, and the
        // stopped-service queue gives the PlayService intent first.
        click(R.id.btn_power);

        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void brightnessSliderStoresTheValueAndLightsTheScreen() {
        ViewGroup slider = (ViewGroup) main.findViewById(R.id.seek_bar);
        // Child 1 of the seek bar layout is the control that takes the touches.
        View brightness = slider.getChildAt(1);
        float x = brightness.getWidth() / 2f;
        float y = brightness.getHeight() / 4f; // three quarters up: 60 of 80
        // A down and a move at the same point are enough for the control to take the value; no up
        // event is sent.
        long now = SystemClock.uptimeMillis();
        brightness.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        brightness.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));

        assertEquals(60, prefs.getInt("SETTINGS_BRIGHTNESS", -1));
        assertEquals(0.95f, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void onTheMobileNetworkWifiOnlyWarnsInsteadOfPlaying() {
        // Unlike lastStationOnMobile, use_wifi_only is not turned off here, so the Wi-Fi-only rule
        // applies on the mobile network.
        prefs.putString("last_played_url_key", "http://stream.radio.example/jazz");

        click(R.id.btn_radio);

        assertEquals(main.getString(R.string.pop_unable_play_wifi), latestMessage());
        // After the warning no connection is attempted, so the radio does not count as active.
        assertFalse(RadioAlarmApplication.isRadioActive());
    }
}
