/*
 * Drives the sleep timer through its screens while Robolectric's main looper is paused, moving the
 * clock with idle(seconds) and checking the resulting service intents, countdown text and music
 * volume. Before each test, setUp clears the database helper singleton, sends a sticky battery
 * intent, binds PlayService to a real instance, marks the EULA agreed, gives every media source a
 * 1000 ms length and sets the music volume to 10. Each timer start is read from the
 * started-service queue with nextStarted. startTimer then runs it as a real SleepTimerService, so
 * later checks see that service's own fade, stop and self-stop. The picker tests build
 * SettingsSelectTimerSoundActivity from extras and read the intent it finishes with.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.component.CustomTimePicker;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.play.SleepTimerService;
import com.sollelix.android.radioalarmclock.util.PlaybackState;
import com.sollelix.android.radioalarmclock.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** The sleep timer (main screen and settings tab) and the sound picker of the timer and the alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {TabHostShadow.class, ActivityDialogShadow.class})
public class SleepTimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void setUp() throws Exception {
        // Clearing the helper's static instance by reflection makes it build again for this test
        // instead of reusing one held from an earlier test.
        Field instance = RadioAlarmDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A sticky intent is handed at once to any receiver that registers for it, so screens that
        // read the battery state find one.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // Binding requests for PlayService get this created instance's binder, so activities
        // connect without the system starting the service.
        PlayService service = Robolectric.setupService(PlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(null));
        new Preferences(app).putBoolean("IS_AGREED_EULA", true);
        // Every media source reports a 1000 ms duration, so a player prepared during the tests has
        // media info to read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Volume 10 is the baseline that the fade must drop below and that the restore must return
        // to.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
    }

    // Moves the main looper's clock forward by the given seconds and runs each task that falls due
    // in that span; idle(0) runs only tasks already due.
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next started service intent of that class or with that action, or null. */
    private Intent nextStarted(Class<?> service, String action) {
        // Drains the queue of started service intents and discards any that don't match, so a
        // later call never sees intents skipped here; returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            // A null action matches any action of that service class.
            if (intent.getComponent().getClassName().equals(service.getName())
                    && (action == null || action.equals(intent.getAction()))) {
                return intent;
            }
        }
        return null;
    }

    private ServiceController<SleepTimerService> startTimer(long millis) {
        // If no start intent was queued, start is null and the next line fails the test; the
        // duration extra is in milliseconds, e.g. 60000 for a one-minute pick.
        Intent start = nextStarted(SleepTimerService.class, "SLEEP_TIMER_START_ACTION");
        assertEquals(millis, start.getLongExtra("EXTRA_SLEEP_TIMER_DURATION", 0));
        // Delivers the captured intent as start id 1 with flags 0, so the countdown runs on this
        // test's looper and follows idle().
        return Robolectric.buildService(SleepTimerService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void oneMinuteTimerFromTheMainScreenFadesOutStopsTheStationAndRestoresTheVolume() {
        // The screen is built with radio state 0, and the state changes to 2 only after the looper
        // has run, so the timer click sees 2.
        RadioAlarmApplication.setRadioState(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        RadioAlarmApplication.setRadioState(2);
        main.findViewById(R.id.btn_timer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CustomTimePicker picker = (CustomTimePicker) dialog.findViewById(R.id.timer_dialog_timepicker);
        // 0 hours and 1 minute give 60000 ms in the start intent.
        picker.setHour(0);
        picker.setMinute(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ServiceController<SleepTimerService> timer = startTimer(60000L);

        // Halfway through the 60 s, the display shows 29 or 30 s left depending on where the tick
        // falls, the volume is strictly between 0 and 10, and no stop intent has been sent.
        idle(30);
        assertTrue(PlaybackState.getInstance().isTimerRunning());
        assertTrue(((TextView) main.findViewById(R.id.text_timer)).getText().toString().matches("00:00:(29|30)"));
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue("fades out: " + volume, volume > 0 && volume < 10);
        assertEquals(null, nextStarted(PlayService.class, "RADIO_STOP_ACTION"));

        // Another 31 s passes the 60 s mark, so the stop intent must be queued and the service
        // must have stopped itself.
        idle(31);
        assertTrue(nextStarted(PlayService.class, "RADIO_STOP_ACTION") != null);
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
        timer.destroy(); // the system ends the stopped service
        // One second after destruction, the volume is back at 10 and the shared playback state no
        // longer reports a running timer.
        idle(1);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(PlaybackState.getInstance().isTimerRunning());
    }

    @Test
    public void timerTabStartsTheTimerShowsTheCountdownAndStopCancelsIt() {
        // a station sound without a station: nothing plays (a playing thread would move the test clock)
        new Preferences(app).putInt("sleep_timer_sound_type_key", 1);
        // Tab type 3 opens the hub on the tab that the cast to SleepTimerSettingsFragment below
        // expects.
        SettingsTabActivity hub = Robolectric.buildActivity(SettingsTabActivity.class,
                new Intent(app, SettingsTabActivity.class).putExtra("tab_type", 3)).setup().get();
        idle(0);
        SleepTimerSettingsFragment tab = (SleepTimerSettingsFragment) hub.getCurrentFragment();
        tab.startButton.performClick();
        // The tab starts with its saved duration, 13 minutes (780000 ms), because the test picks
        // none.
        ServiceController<SleepTimerService> timer = startTimer(13 * 60000L);
        // With a maximum of 15, for example, the expected volume is ceil(15 × 0.3) = ceil(4.5) =
        // 5.
        assertEquals((int) Math.ceil(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // the saved volume, 30 % by default

        idle(5);
        // Five seconds into 13:00, the display reads 12:55 or 12:54.
        assertTrue(tab.durationText.getText().toString().matches("00:12:5[45]"));
        // The button must stay visible and at least its minimum height while the countdown shows,
        // so the running layout didn't squeeze it.
        assertTrue(tab.startButton.isShown() && tab.startButton.getHeight() >= tab.startButton.getMinimumHeight());
        // A second click while the timer runs must stop SleepTimerService.
        tab.startButton.performClick();
        assertEquals(SleepTimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        timer.destroy();
        idle(1);
        // Once the service is gone, the button's label goes back to the start text.
        assertEquals(hub.getString(R.string.sleeptimer_start), tab.startButton.getText().toString());
        // Fifteen minutes, more than the 13 the timer had, prove that the cancelled timer never
        // sends a stop.
        idle(15 * 60);
        assertEquals(null, nextStarted(PlayService.class, "RADIO_STOP_ACTION"));
    }

    @Test
    public void aVolumeKeyPressInTheTimerVolumeDialogMovesTheVolumeOneStep() {
        SettingsTabActivity hub = Robolectric.buildActivity(SettingsTabActivity.class,
                new Intent(app, SettingsTabActivity.class).putExtra("tab_type", 3)).setup().get();
        // Dialog id 5 is the timer volume dialog named in the test.
        hub.showDialog(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must consume both the down and the up event; together they raise the volume
        // one step, from 10 to 11.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // Builds the picker from the three extras, then runs pending looper tasks so its lists are
    // filled before the test reads them.
    private SettingsSelectTimerSoundActivity picker(boolean fromAlarm, int soundType, String soundId) {
        SettingsSelectTimerSoundActivity picker = Robolectric.buildActivity(SettingsSelectTimerSoundActivity.class,
                new Intent(app, SettingsSelectTimerSoundActivity.class).putExtra("fromAlarm", fromAlarm)
                        .putExtra("soundType", soundType).putExtra("soundID", soundId)).setup().get();
        idle(0);
        return picker;
    }

    // The pager's adapter holds the picker's tabs; getItem(i) gives the fragment of tab i.
    private static TimerSoundTabPagerAdapter tabs(Activity picker) {
        return (TimerSoundTabPagerAdapter) ((ViewPager) picker.findViewById(R.id.pager)).getAdapter();
    }

    // The picker must be finishing with RESULT_OK; returns the intent it set as its result.
    private static Intent result(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void pickerReturnsADefaultSoundAStationOrAMusicFile() throws Exception {
        SettingsSelectTimerSoundActivity picker = picker(false, 0, "1");
        assertEquals(2, tabs(picker).getCount()); // no music for the timer
        TimerSoundListFragment sounds = (TimerSoundListFragment) tabs(picker).getItem(0);
        // Sound id "1" preselects row 1.
        assertEquals(1, sounds.getSelectedPosition());
        // Clicking row 3's checkbox selects that sound, so the result carries id 3 and the title
        // "Sound 3".
        sounds.adapter.getView(3, null, sounds.getListView()).findViewById(R.id.item_view_checkbox).performClick();
        AlarmsTest.pressOk(picker);
        Intent sound = result(picker);
        assertEquals(0, sound.getIntExtra("sound_type", -1));
        assertEquals(3, sound.getIntExtra("sound_id", -1));
        assertEquals("Sound 3", sound.getStringExtra("sound_title"));

        // A favorite inserted before the picker opens shows up as a row in the second tab's list.
        Favorite favorite = new Favorite();
        favorite.type = "radio";
        favorite.name = "Seoul Pop";
        favorite.channel = "http://stream.radio.example/seoul-pop";
        favorite.genre = "";
        new ChannelDatabase(app).open().insertFavorite(favorite);
        // Opened for an alarm with type 1 and an empty sound id, so the alarm picker's tabs are
        // used.
        picker = picker(true, 1, "");
        ListView list = (ListView) tabs(picker).getItem(1).getView().findViewById(R.id.list);
        // Position 1 with id 1 is the inserted favorite, whose channel comes back as radio_url and
        // whose name comes back as radio_station.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // row 0 is the header
        Intent station = result(picker);
        assertEquals(1, station.getIntExtra("sound_type", -1));
        assertEquals(favorite.channel, station.getStringExtra("radio_url"));
        assertEquals(favorite.name, station.getStringExtra("radio_station"));

        // The file is created so that the row's _data path names an existing file.
        File song = new File(app.getFilesDir(), "song.mp3");
        assertTrue(song.createNewFile());
        final MatrixCursor songs = new MatrixCursor(new String[] {"_id", "title", "artist", "_data", "is_music"});
        songs.addRow(new Object[] {7, "Song", "Artist", song.getPath(), 1});
        // The provider registered for the MediaStore authority answers only the external audio
        // URI, with the one-row cursor; it returns null for any other URI.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                return uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? songs : null;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // Type 2 with id "7" preselects the song row, so OK returns it with no click; the title
        // joins title and artist as "Song - Artist".
        picker = picker(true, 2, "7");
        AlarmsTest.pressOk(picker);
        Intent music = result(picker);
        assertEquals(2, music.getIntExtra("sound_type", -1));
        assertEquals(7, music.getIntExtra("sound_id", -1));
        assertEquals("Song - Artist", music.getStringExtra("sound_title"));
    }
}
