/*
 * Tests the scrap list shown as tab 0 of SettingsTabActivity. Scraps are written straight into
 * ChannelDatabase, the hub is built, and after each action the list, the dialogs and the database
 * are checked. AsyncTasks run inline and the looper is idled for two seconds after each step, so
 * loads and deletes have finished by the next assertion. In edit mode deletions change only the
 * list until the OK item is selected.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Scrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/** The scrap tab (hub tab 0): newest first, expand, empty state, delete one / delete all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {TabHostShadow.class, ActivityDialogShadow.class})
public class ScrapsTest {
    private ChannelDatabase db;
    private SettingsTabActivity hub;

    @Before
    public void setUp() throws Exception {
        SnsShareTest.hostSetUp();
        // A direct executor runs each AsyncTask's background work on the calling thread at once,
        // so database reads finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new ChannelDatabase(RuntimeEnvironment.getApplication());
    }

    private void save(String title, int minutesAgo) {
        Scrap s = new Scrap();
        s.type = "Normal";
        s.title = title;
        s.channel = "Radio One";
        // The date is moved back minutesAgo minutes: save("Old song", 30) dates it 30 minutes
        // before save("New song", 0), the order the list is expected to show.
        s.insertDate = Calendar.getInstance();
        s.insertDate.add(Calendar.MINUTE, -minutesAgo);
        db.insertScrap(s);
    }

    private ScrapListFragment openTab() {
        // No tab_type extra is given, so the hub opens on the scrap tab and its current fragment
        // is the list.
        hub = Robolectric.buildActivity(SettingsTabActivity.class).setup().get();
        idle();
        return (ScrapListFragment) hub.getCurrentFragment();
    }

    private static void idle() {
        // Idling for 2 s of clock time also runs tasks posted with delays up to that, not only
        // those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ArrayList<String> dbTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (Scrap s : db.getScraps()) {
            titles.add(s.title);
        }
        return titles;
    }

    private static void longPress(ListView list, int position) {
        // Calls the long-click listener directly with the laid-out child at that position, using
        // the position as the row id too; the list must already have a child there.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    @Test
    public void newestFirstAndARowExpandsToTheRedirectViewWithTheFreeBuildDialog() {
        save("Old song", 30);
        save("New song", 0);
        ListView list = openTab().getListView();

        // Two scraps give two rows, and child 0 is the one saved 0 minutes ago.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("New song", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        // Expanding the row adds the redirect buttons and, in this build, shows the paid-download
        // dialog.
        row.findViewById(R.id.btnExpand).performClick();
        idle();
        assertNotNull(row.findViewById(R.id.btn_youtube));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hub.getString(R.string.sns_share_pay_download), shadowOf(dialog).getMessage());
    }

    @Test
    public void emptyTabShowsTheEmptyView() {
        ScrapListFragment tab = openTab();
        // With no scraps the fragment's view has no list at all, only the empty message.
        assertNull(tab.getView().findViewById(android.R.id.list));
        TextView message = (TextView) tab.getView().findViewById(R.id.txt_scrap_empty);
        assertEquals(hub.getString(R.string.scrap_empty_message), message.getText().toString());
    }

    @Test
    public void longPressDeleteRemovesTheRowFromTheDatabase() {
        save("Old song", 30);
        save("New song", 0);
        ListView list = openTab().getListView();

        // Outside edit mode a confirmed delete goes to the database at once: the newer row at 0
        // goes, leaving Old song.
        longPress(list, 0);
        confirm();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[Old song]", dbTitles().toString());
    }

    @Test
    public void inEditModeDeletionsWaitForOkThenLeaveTheDatabase() {
        save("A", 30);
        save("B", 20);
        save("C", 10);
        ScrapListFragment tab = openTab();
        // After this run deletions wait for OK, as the checks below show.
        new TabActionRunnable(hub).run();

        // Rows are newest first (C, B, A), so position 1 is B; it stays in the database until
        // item_ok, after which C and A remain.
        longPress(tab.getListView(), 1);
        confirm();
        assertEquals(3, dbTitles().size());
        hub.onOptionsItemSelected(new ActionMenuItem(hub, 0, R.id.item_ok, 0, 0, "ok"));
        assertEquals("[C, A]", dbTitles().toString());

        new TabActionRunnable(hub).run();
        // Delete all empties the list at once but clears the database only on the second OK.
        hub.findViewById(R.id.btn_delete_all).performClick();
        confirm();
        assertEquals(0, tab.getListView().getAdapter().getCount());
        hub.onOptionsItemSelected(new ActionMenuItem(hub, 0, R.id.item_ok, 0, 0, "ok"));
        assertEquals(0, dbTitles().size());
    }
}
