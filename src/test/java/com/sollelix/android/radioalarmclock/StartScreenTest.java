/*
 * Checks StartActivity on a first and a later start. Before each test, the database helper's
 * static instance is cleared so each test builds its own. The first-start test expects a filled
 * country list file, channels, the configured number of favorites, a cleared first-run flag, the
 * last played URL set to the first favorite's channel, the default timer sound name and an
 * InitService start. After one second of looper time it expects MainActivity to be started and
 * StartActivity to be finishing. The later-start test sets the flag to false beforehand and
 * expects neither the database file nor the country list, only the InitService start.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;
import com.sollelix.android.radioalarmclock.util.Preferences;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** StartActivity: the first start fills the database, every start opens the main screen after a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's part: a fresh process, without the database helper of an earlier test. */
    @Before
    public void freshProcess() throws Exception {
        // Reflection reaches the helper's private static field; setting it to null drops the
        // helper an earlier test left behind.
        Field helper = RadioAlarmDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void firstStartFillsTheDatabaseAndFavouritesThenOpensTheMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // A length above zero means the country list was written with content into the app's
        // private files.
        assertTrue(app.getFileStreamPath("COUNTRY_LIST").length() > 0);
        ChannelDatabase db = new ChannelDatabase(app).open();
        assertTrue(db.getChannelCount() > 0);
        List<Favorite> favourites = db.getFavoritesByType(false);
        // The count must equal the resource integer, so a change to the seeded favorites needs a
        // matching change to that value.
        assertEquals(app.getResources().getInteger(R.integer.initialze_favorites_count), favourites.size());
        Preferences prefs = new Preferences(app);
        // The default of true makes a missing key fail the check.
        assertFalse(prefs.getBoolean("is_first_run_app", true));
        assertEquals(favourites.get(0).channel, prefs.getString("last_played_url_key", null));
        assertEquals(app.getString(R.string.sleeptimer_default_sound_1), prefs.getString("sleep_timer_sound_name_key", null));
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // after a second (free build, online: the interstitial stand-in answers "no fill") the main screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The activity StartActivity started after its second.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterStartsCopyNothing() {
        // Setting the flag to false before the start takes the later-start path.
        new Preferences(app).putBoolean("is_first_run_app", false);

        Robolectric.buildActivity(StartActivity.class).setup();

        // Neither file may exist, which shows that nothing was copied in this fresh environment.
        assertFalse(app.getDatabasePath("radioalarm.db").exists());
        assertFalse(app.getFileStreamPath("COUNTRY_LIST").exists());
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
