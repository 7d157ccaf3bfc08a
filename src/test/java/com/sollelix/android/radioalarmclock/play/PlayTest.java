/*
 * Runs PlayService under Robolectric against an HTTP server reached through reflection, so
 * streams, playlists, faults and logs are real requests. setUp starts the server, clears the held
 * player and radio state, loads the channel list into the database and installs a proxy listener
 * that records every callback as text. Tests then assert on that record through call(), on
 * RadioAlarmApplication's flags and on shadows of the player, locks and system services. Most
 * playback is asynchronous, so tests wait with await(), which idles the main looper between polls.
 */
package com.sollelix.android.radioalarmclock.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.sollelix.android.radioalarmclock.NotifyAlarmActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.ChannelJsonParser;
import com.sollelix.android.radioalarmclock.util.HttpManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/** Playing a station through PlayService against the local server (streams, playlists, ICY titles, logs). */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    static final String POP = "http://stream.radio.example/seoul-pop"; // channel 101 of the server's data

    private ServiceController<PlayService> controller;
    private PlayService service;
    private final List<String> calls = new ArrayList<>();

    /**
     * Finds LocalServer by name and invokes, as a static call, its first public method with this
     * name and argument count; boxed arguments such as 80 are unboxed for int parameters, and no
     * match throws NoSuchMethodException.
     */
    private static Object server(String method, Object... args) throws Exception {
        Class<?> c = Class.forName("LocalServer");
        for (java.lang.reflect.Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(method);
    }

    @Before
    public void setUp() throws Exception {
        server("start", 80);
        // The held player sits in a static field, so it is cleared by reflection; otherwise a
        // player from an earlier test would carry into this one.
        Field holder = MediaPlayerHolder.class.getDeclaredField("mediaPlayer");
        holder.setAccessible(true);
        holder.set(null, null);
        // Radio state is set through a static call, so it is reset here for the same reason.
        RadioAlarmApplication.setRadioState(0);
        // The host's part: a data source plays when the server serves it (files always).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> served(ds) ? new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0) : null);
        Context app = RuntimeEnvironment.getApplication();
        ChannelDatabase db = new ChannelDatabase(app);
        // Stores the server's channel list before the service starts, so the test data's channels,
        // including 101 behind POP, are in the database.
        db.upsertChannels(new ChannelJsonParser(app).parseChannels(new JSONObject(
                new HttpManager().get("http://channels.alarm-service.example/channel/list/2012-01-01%2000:00:00"))));
        controller = Robolectric.buildService(PlayService.class).create();
        service = controller.get();
        // The listener is a dynamic proxy over PlaybackCallback that only records calls and
        // answers null.
        service.setListener((PlaybackCallback) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackCallback.class}, (p, m, a) -> {
                    synchronized (calls) {
                        // Recorded as the name, then a colon and the first argument, then a colon
                        // and the second if there is one; a call whose first argument prints as
                        // empty therefore reads onMessage::id.
                        calls.add(m.getName() + (a == null ? "" : ":" + a[0]) + (a != null && a.length > 1 ? ":" + a[1] : ""));
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server("stop");
    }

    /**
     * Decides whether the player shadow gets media info for a source.
     */
    private static boolean served(DataSource ds) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String source = (String) f.get(ds);
            // Files play whenever asked, http sources only when a GET answers 200, so a server
            // fault such as 503 makes the provider answer null; any exception counts as not
            // served.
            if (!source.startsWith("http")) return true;
            HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
            int code = c.getResponseCode();
            c.disconnect();
            return code == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 300 polls 20 ms apart, idling the main looper each time so posted work runs, about
        // six seconds plus idle time; the final assert fails the test if the condition still does
        // not hold.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * Returns the first recorded call whose text starts with prefix, or null, reading under the
     * same lock the listener writes under.
     */
    private String call(String prefix) {
        synchronized (calls) {
            for (String c : calls) if (c.startsWith(prefix)) return c;
        }
        return null;
    }

    private void playAndAwait(int type, String url) throws Exception {
        service.play(type, url, "Station", false);
        // Connecting must already be true when play returns; the wait then covers the asynchronous
        // start.
        assertTrue(RadioAlarmApplication.isConnecting());
        await(RadioAlarmApplication::isPlaying);
    }

    @Test
    public void stationPlaysWithTitleNotificationAndLocksThenStops() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        playAndAwait(PlayService.TYPE_URL, POP);
        assertTrue(call("onPlaying") != null); // the screen is told "playing"
        assertTrue(MediaPlayerHolder.getPrimaryPlayer().isPlaying());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // The latest wake lock from the power manager shadow and the service's Wi-Fi lock must
        // both be held while playing.
        assertTrue(wakeLock.isHeld() && service.wifiLock.isHeld());

        // Index 1 is the second line of the server's titles file; the recorded station title must
        // follow a pipe in it.
        String pop = Files.readAllLines(Paths.get("stubs/server/data/titles.txt")).get(1);
        await(() -> call("onStationChanged:") != null);
        // substring(17) drops the 17 characters of onStationChanged: and keeps what was recorded
        // after it.
        assertTrue(pop.contains("|" + call("onStationChanged:").substring(17)));
        await(() -> shadowOf(service).getLastForegroundNotification() != null);
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.notificatoin_layout, n.contentView.getLayoutId());
        // The play log reaches the server asynchronously, so its path for channel 101 with 1 is
        // awaited; the refused test expects 0 there instead.
        await(() -> String.valueOf(server("logs")).contains("/channel/log/101/1/"));

        // Kept before stopping so the release is checked on the same lock object even if the
        // service clears its field, as it must for wakeLock.
        WifiManager.WifiLock wifiLock = service.wifiLock;
        controller.withIntent(new Intent(service, PlayService.class).setAction("RADIO_STOP_ACTION")).startCommand(0, 1);
        assertTrue(shadowOf(service).isForegroundStopped()); // the notification's stop button
        assertFalse(RadioAlarmApplication.isRadioActive());
        assertTrue(call("onStopped") != null);
        assertFalse(MediaPlayerHolder.getPrimaryPlayer().isPlaying());
        assertFalse(wakeLock.isHeld() || wifiLock.isHeld());
        assertNull(service.wakeLock);
    }

    @Test
    public void playlistsAndFilesPlayTheirSource() throws Exception {
        // A temp file's absolute path starts with a slash on Unix-like hosts, which sends this
        // case to TYPE_FILE below.
        File file = File.createTempFile("sound", ".mp3");
        String host = "http://stream.radio.example/";
        // Each pair is what play gets and the data source the player must end with: each playlist
        // kind is fetched and resolved to its stream, while a file is played as given.
        String[][] cases = {{host + "seoul-news.pls", host + "seoul-news"}, {host + "busan-wave.m3u", host + "busan-wave"},
                {host + "han-classic.asx", host + "han-classic"}, {file.getPath(), file.getPath()}};
        for (String[] c : cases) {
            playAndAwait(c[0].startsWith("/") ? PlayService.TYPE_FILE : PlayService.TYPE_URL, c[0]);
            assertEquals(DataSource.toDataSource(c[1]), shadowOf(MediaPlayerHolder.getPrimaryPlayer()).getDataSource());
            // Stopped between cases so each one starts from a stopped service.
            service.stopAndRelease();
        }
    }

    /** A switch or a restart while a station plays stops the one before first, so its stop can't reset the new one. */
    @Test
    public void switchedAndRestartedStationsPlayOnAfterTheOneBeforeStops() throws Exception {
        service.playExecutor = new InlineExecutorService(); // the new stream plays before play() returns
        playAndAwait(PlayService.TYPE_URL, POP);
        // Two ways to replace a playing stream: playing the same station again, and the static
        // restartStream.
        for (Runnable next : new Runnable[] {() -> service.play(PlayService.TYPE_URL, POP, "Station", false),
                () -> PlayService.restartStream(service)}) {
            PlayRunnable before = service.currentRunnable;
            next.run();
            // Once the earlier runnable stops running, the new player must still be playing, so
            // the old one's stop did not reach the new stream.
            await(() -> !before.isRunning());
            assertTrue(MediaPlayerHolder.getPrimaryPlayer().isPlaying());
        }
    }

    @Test
    public void refusedStationEndsInErrorAndChannelErrorLog() throws Exception {
        // The stream path answers 503, so served() reports false and the player gets no media for
        // POP.
        server("fault", "/seoul-pop", 503, "down");
        service.play(PlayService.TYPE_URL, POP, "Seoul Pop FM", false);
        await(() -> call("onMessage") != null);
        assertFalse(RadioAlarmApplication.isRadioActive());
        await(() -> String.valueOf(server("logs")).contains("/channel/log/101/0/"));
    }

    @Test
    public void mobileNetworkLostLongerThanTheWaitStopsWithItsError() throws Exception {
        // Turns off the Wi-Fi-only preference so playback may run over mobile data.
        service.preferences.putBoolean("use_wifi_only", false);
        playAndAwait(PlayService.TYPE_URL, POP);
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // 30 tries of 4 s pass at once here
        // Matches the record of onMessage whose second argument is the pop_unable_connect_moblie
        // resource id.
        await(() -> call("onMessage::" + R.string.pop_unable_connect_moblie) != null);
        assertFalse(RadioAlarmApplication.isRadioActive() || MediaPlayerHolder.getPrimaryPlayer().isPlaying());
    }

    @Test
    public void deviceWithoutWifiPlaysWithoutAWifiLock() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // no Wi-Fi network type at all
        playAndAwait(PlayService.TYPE_URL, POP);
        assertTrue(MediaPlayerHolder.getPrimaryPlayer().isPlaying());
        // Without Wi-Fi network info no Wi-Fi lock may be created, so the field stays null.
        assertNull(service.wifiLock);
    }

    @Test
    public void callPausesAndFocusLossStops() throws Exception {
        playAndAwait(PlayService.TYPE_URL, POP);
        MediaPlayer player = MediaPlayerHolder.getPrimaryPlayer();
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // The player is checked right after each call-state change, so the service must react
        // within it: ringing pauses, idle resumes.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The last focus request's listener gets AUDIOFOCUS_LOSS directly; unlike a call, this
        // ends playback and leaves the radio inactive.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(RadioAlarmApplication.isRadioActive() || player.isPlaying());
    }

    @Test
    public void mediaPlayerErrorEndsPlaybackWithItsMessage() throws Exception {
        playAndAwait(PlayService.TYPE_URL, POP);
        shadowOf(MediaPlayerHolder.getPrimaryPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        await(() -> call("onMessage") != null);
        assertFalse(RadioAlarmApplication.isRadioActive());
    }

    @Test
    public void alarmFiredDuringACallRingsWhenTheCallEnds() throws Exception {
        playAndAwait(PlayService.TYPE_URL, POP);
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone rings before the alarm arrives, so the alarm must be held back until the call
        // ends.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ChannelDatabase db = new ChannelDatabase(service).open();
        db.insertAlarm(AlarmEntity.createDefault(service));
        // The alarm just inserted is taken as the last entry getAlarms returns.
        AlarmEntity alarm = db.getAlarms().get(db.getAlarms().size() - 1);
        controller.withIntent(new Intent(service, PlayService.class).putExtra("alarmPlay", alarm)).startCommand(0, 1);
        assertNull(shadowOf(service.getApplication()).getNextStartedActivity());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(NotifyAlarmActivity.class.getName(),
                shadowOf(service.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPlaylistIsFetchedAgainUntilItNamesTheStream() throws Exception {
        server("fault", "/seoul-news.pls", 200, "[playlist]\n");
        service.play(PlayService.TYPE_URL, "http://stream.radio.example/seoul-news.pls", "Station", false);
        // After 300 ms the service must still not be playing; clearing the fault lets a later
        // fetch get the real playlist, which the await needs.
        Thread.sleep(300);
        assertFalse(RadioAlarmApplication.isPlaying());
        server("clearFaults");
        await(RadioAlarmApplication::isPlaying);
    }

    /** Playlists whose connection drops after a line end with no address; an ASX ref with no usable address is skipped. */
    @Test
    public void parsersEndOnADroppedConnectionAndSkipBadAsxRefs() throws Exception {
        List<Function<InputStream, PlaylistParser>> parsers = Arrays.asList(PlsParser::new, M3uParser::new, AsxParser::new);
        for (Function<InputStream, PlaylistParser> parser : parsers) {
            // Each parser reads one line and then gets an IOException on its next read.
            InputStream dropped = new SequenceInputStream(new ByteArrayInputStream("#\n".getBytes()), new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("connection dropped");
                }
            });
            // nextUrl runs on a daemon thread with a five-second limit, so a parser that loops or
            // blocks fails with a timeout and cannot hold up the JVM's exit.
            FutureTask<String> next = new FutureTask<>(() -> parser.apply(dropped).nextUrl());
            Thread t = new Thread(next);
            t.setDaemon(true);
            t.start();
            // An exception from nextUrl would surface as an ExecutionException and fail the test;
            // null is the expected answer.
            assertNull(next.get(5, TimeUnit.SECONDS));
        }
        // The first ref is relative and the second's quote is never closed on its line; both are
        // skipped, so POP from the third ref is the first address returned.
        String asx = "<asx>\n<ref href=\"/relative\"/>\n<ref href=\"http://unclosed\n<ref href=\"" + POP + "\"/>\n</asx>\n";
        assertEquals(POP, new AsxParser(new ByteArrayInputStream(asx.getBytes())).nextUrl());
    }
}
