/*
 * Checks the user's own station list through MyChannelListActivity and MyChannelAddActivity
 * against the ChannelDatabase they write to. The helpers build a new list activity each time they
 * read it, so every check sees rows rebuilt from the database. add goes through the list's add row
 * to the add screen, while save can also be given an edit intent directly. ChannelsTestSupport
 * prepares and clears shared state around each test.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** My stations: adding, editing and removing stations of one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = ActivityDialogShadow.class)
public class MyStationsTest {
    /**
     * One address reused across tests, so the duplicate check has something to match.
     */
    private static final String URL = "http://stream.radio.example/sc-smooth-jazz";
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private ChannelDatabase db;
    /**
     * Both are set by listed and read by add and the tests, so listed must run before they touch
     * the list.
     */
    private MyChannelListActivity myStations;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        ChannelsTestSupport.setUp(app);
        db = new ChannelDatabase(app);
    }

    @After
    public void tearDown() throws Exception {
        ChannelsTestSupport.tearDown();
    }

    /** Opens my stations and lists their names, the "add" row last. */
    private List<String> listed() {
        // A new activity on each call, so the rows reflect the database as it is now.
        myStations = Robolectric.setupActivity(MyChannelListActivity.class);
        list = (ListView) myStations.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Item 0 is the header and is skipped; from 1 on each item is a Favorite, the add row
        // included, whose name is the add label.
        for (int i = 1; i < list.getAdapter().getCount(); i++) names.add(((Favorite) list.getAdapter().getItem(i)).name);
        return names;
    }

    /** Saves a name and an address on the add screen opened from the "add" row, and gives the dialog's message. */
    private String add(String name, String url) {
        // listed gives names from adapter index 1, so its size is the adapter index of the add
        // row: with one station the adapter holds header, station, add, the size is 2 and index 2
        // is the add row.
        int last = listed().size();
        // A new view is built for that position and its back_view clicked, which starts the add
        // screen whose intent save then uses.
        list.getAdapter().getView(last, null, list).findViewById(R.id.back_view).performClick();
        return save(shadowOf(myStations).getNextStartedActivity(), name, url);
    }

    private static String save(Intent intent, String name, String url) {
        // The screen is built from the given intent, so an edit intent opens it on an existing
        // station.
        MyChannelAddActivity a = Robolectric.buildActivity(MyChannelAddActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.my_channel_name)).setText(name);
        ((EditText) a.findViewById(R.id.my_channel_url)).setText(url);
        a.findViewById(R.id.my_channel_save).performClick();
        // Each outcome tested here, saved or refused, ends in a dialog whose message is returned.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anAddedStationIsStoredAndListedAndEditingChangesTheRow() {
        assertEquals(app.getString(R.string.my_station_saved), add("Jazz Lounge", URL));
        // true selects the user's own stations; the new one has type self and the address as its
        // channel.
        Favorite f = db.getFavoritesByType(true).get(0);
        assertEquals("self " + URL, f.type + " " + f.channel);
        assertEquals("[Jazz Lounge, " + app.getString(R.string.my_station_add) + "]", listed().toString());

        // Editing with the stored Favorite and the same address is accepted and renames the row.
        save(new Intent(app, MyChannelAddActivity.class).putExtra("editMode", true).putExtra("favorite", f), "Smooth Jazz", URL);
        assertEquals("Smooth Jazz", listed().get(0));
    }

    @Test
    public void anEmptyNameOrAnAddressAlreadyThereIsRefused() {
        // A name of only a space counts as empty, and nothing is stored.
        assertEquals(app.getString(R.string.my_station_no_name), add(" ", URL));
        assertEquals(0, db.getFavoritesByType(true).size());
        add("Jazz Lounge", URL);
        // Duplicates are found by address, not name: a new name with the same address is refused
        // and the count stays at 1.
        assertEquals(app.getString(R.string.my_station_exists), add("Again", URL));
        assertEquals(1, db.getFavoritesByType(true).size());
    }

    @Test
    public void starringPutsAStationInTheFavouritesAndALongPressInEditModeRemovesIt() {
        add("Jazz Lounge", URL);
        listed();
        // Row 1 is the station; clicking its star changes its type to self_on, so it turns up when
        // favourites are read with false.
        list.getAdapter().getView(1, null, list).findViewById(R.id.icon_image_view).performClick();
        assertEquals("self_on", db.getFavoritesByType(false).get(0).type);

        // Selecting the edit item puts the list into edit mode, where a long press asks to delete.
        myStations.onOptionsItemSelected(new ActionMenuItem(myStations, 0, R.id.item_edit, 0, 0, ""));
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_view).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getFavoritesByType(true).size());
        // With the station gone only the header is left, so the add row is not shown in edit mode.
        assertEquals(1, list.getAdapter().getCount()); // the header only
    }

    @Test
    public void aRowBoundInEditModeShowsItsStarAgainOutsideIt() {
        add("Jazz Lounge", URL);
        listed();
        myStations.channelAdapter.setEditMode(true);
        // The same row view is bound in edit mode and then reused outside it; a star left hidden
        // from the first bind would fail the check.
        View row = myStations.channelAdapter.getView(0, null, list);
        myStations.channelAdapter.setEditMode(false);
        myStations.channelAdapter.getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_image_view).getVisibility());
    }
}
