/*
 * Prepares what the channel tests share: a fresh copy of the shipped database, a bound
 * PlayService, a Wi-Fi connection and a local HTTP server reached only by reflection. setUp and
 * startServer run before each test and tearDown after it. The static service field is set by setUp
 * and destroyed by tearDown, so the calls must come in pairs. server() is the only link to the
 * LocalServer class, and waitFor pumps the main looper so that background results get delivered.
 */
package com.sollelix.android.radioalarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;
import com.sollelix.android.radioalarmclock.play.PlayService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Shared set-up of the channel tests: the shipped database, Wi-Fi, the local server. */
final class ChannelsTestSupport {
    /**
     * Controller of the PlayService created in setUp; tearDown destroys it.
     */
    private static ServiceController<PlayService> service;

    /** Puts the shipped database (raw radioalarm_a + _b) in place, as StartActivity does on the first run. */
    static void setUp(Context app) throws Exception {
        // Clearing the helper's static instance makes the next open read the newly written file
        // instead of a cached instance.
        Field instance = RadioAlarmDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File db = app.getDatabasePath("radioalarm.db");
        db.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(db)) {
            // The two raw parts are written one after the other into a single database file.
            for (int raw : new int[] {R.raw.radioalarm_a, R.raw.radioalarm_b}) {
                InputStream in = app.getResources().openRawResource(raw);
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
                in.close();
            }
        }
        // Puts a sticky battery broadcast in place for any code that reads it on registration.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // Every media source reports a length of 3600000 ms, one hour, so playback sees a stream
        // of known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        service = Robolectric.buildService(PlayService.class).create();
        // Binding to PlayService returns the binder of the instance created just above.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayService.class), service.get().onBind(null));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the local server (waiting while another test run holds port 80). */
    static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                server("start", 80);
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Gives up after 600 retries spaced 500 ms apart, about five minutes, rethrowing
                // the last failure.
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Stops what a test started: playing, the local server. */
    static void tearDown() throws Exception {
        service.destroy();
        server("stop");
    }

    static Object server(String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : Class.forName("LocalServer").getMethods()) {
            // Matched by name and argument count only, and invoked as a static method with the
            // given arguments.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(method);
    }

    /** Runs the main looper until the condition holds (background tasks and server calls), 10 s at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms each; the condition is checked once more after the loop, so a
        // success on the last round still passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
