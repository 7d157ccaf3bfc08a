/*
 * Runs InitService's refresh against the local server and checks the database it leaves behind.
 * setUp starts the server and overwrites radioalarm.db with the two shipped raw parts. query()
 * opens that file directly and returns the first column of each row, independent of the app's
 * helper. The tests cover new data arriving, failing answers leaving the data unchanged,
 * favourites migrated from version 6, and reopening a closed ChannelDatabase.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;

/** The data refresh: InitService against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InitServiceTest {

    /**
     * The method is looked up by exact types: Integer arguments map to int and every other
     * argument is declared as String, so only int and String signatures can be reached.
     */
    private static void server(String method, Object... args) throws Exception {
        Class<?> server = Class.forName("LocalServer");
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] instanceof Integer ? int.class : String.class;
        }
        server.getMethod(method, types).invoke(null, args);
    }

    @Before
    public void setUp() throws Exception {
        // Unlike the channel tests, there is no retry here while another run holds port 80.
        server("start", 80);
        // the shipped database, as StartActivity joins it on the first run
        java.lang.reflect.Field helper = RadioAlarmDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Resetting the cached helper makes the next ChannelDatabase open the newly written file.
        helper.set(null, null);
        java.io.File db = RuntimeEnvironment.getApplication().getDatabasePath("radioalarm.db");
        db.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(db);
        // Both raw parts are copied in order into one file.
        for (int raw : new int[] { R.raw.radioalarm_a, R.raw.radioalarm_b }) {
            InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(raw);
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
        }
        out.close();
    }

    @After
    public void tearDown() throws Exception {
        server("stop");
    }

    private static List<String> query(String sql) {
        // Flags 0 open the database read-write; each call opens and closes its own connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("radioalarm.db").getPath(), null, 0);
        Cursor c = db.rawQuery(sql, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            // Only column 0 is kept, read as text.
            rows.add(c.getString(0));
        }
        c.close();
        db.close();
        return rows;
    }

    private static void refresh() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InitService.class);
        // handleIntent runs the service's work on the test thread, so the refresh has finished
        // when refresh() returns.
        Robolectric.buildIntentService(InitService.class, intent).create().handleIntent();
    }

    @Test
    public void refreshAddsTheServersNewChannelAndTopList() throws Exception {
        assertTrue(query("SELECT title FROM channels WHERE id = 601").isEmpty());
        // plays logged on the server move channel 101 above 301 at the top of the list
        for (int i = 0; i < 100; i++) {
            // A hundred play logs for channel 101 raise its standing on the server, so the
            // refreshed top list ranks it first.
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "http://logserver.example/channel/log/101/1/1?os=android").openConnection();
            con.getResponseCode();
            con.disconnect();
        }

        refresh();

        assertEquals("Paris Chanson", query("SELECT title FROM channels WHERE id = 601").get(0));
        // The topstation row with the lowest uid holds the first rank.
        assertEquals("101", query("SELECT cid FROM topstation ORDER BY uid").get(0));
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "COUNTRY_LIST").exists());
    }

    @Test
    public void badAnswersLeaveTheDatabaseAsItWas() throws Exception {
        List<String> channels = query("SELECT id || title FROM channels ORDER BY id");
        List<String> top = query("SELECT cid FROM topstation ORDER BY uid");
        // A 500 for the channel list and unparseable JSON for the top list must both leave the
        // tables as they were.
        server("fault", "/channel/list/", 500, "Internal error");
        server("fault", "/channel/top", 200, "{not json");

        refresh();

        // Both tables are compared row by row with the snapshots taken before the refresh.
        assertEquals(channels, query("SELECT id || title FROM channels ORDER BY id"));
        assertEquals(top, query("SELECT cid FROM topstation ORDER BY uid"));
    }

    @Test
    public void upgradeKeepsTheFavouritesOrderAndTheirChannelsStatus() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("radioalarm.db").getPath(), null, 0);
        // Favourites in the old format store stream urls rather than channel ids, here with sort
        // values 3 and 1.
        old.execSQL("INSERT INTO favorite (type, name, channel, sort) VALUES "
                + "('radio', 'Seoul Pop FM', 'http://stream.radio.example/seoul-pop', 3), "
                + "('radio', 'Old Texas Talk', 'http://stream.radio.example/texas-talk', 1)");
        // Setting version 6 makes the next open run the upgrade.
        old.setVersion(6);
        old.close();

        new ChannelDatabase(RuntimeEnvironment.getApplication());

        // Each url is mapped to its channel id (texas-talk to 306, seoul-pop to 101) and keeps its
        // sort value, with status 1 and 0 respectively.
        assertEquals("[306 1 1, 101 3 0]", query("SELECT cid || ' ' || sort || ' ' || status FROM favorite ORDER BY uid").toString());
    }

    @Test
    public void aClosedChannelDatabaseOpensAgainAndOthersStayOpen() throws Exception {
        ChannelDatabase other = new ChannelDatabase(RuntimeEnvironment.getApplication());
        ChannelDatabase db = new ChannelDatabase(RuntimeEnvironment.getApplication());
        db.close();
        // open() returns the database itself, so the call can be chained; closing one instance
        // must leave the other usable.
        assertTrue(db.open().getChannelCount() > 0);
        assertTrue(other.getChannelCount() > 0);
    }
}
