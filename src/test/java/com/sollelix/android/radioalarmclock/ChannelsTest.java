/*
 * Exercises choosing a station end to end under Robolectric, against a local HTTP server and the
 * shipped channel database that ChannelsTestSupport installs before each test. rows() turns any
 * list adapter into a list of labels, so a single string comparison checks both order and section
 * headers. Asynchronous loads are awaited with waitFor, which pumps the main looper, and dialog
 * confirmations go through ok(). A play is checked by comparing RadioAlarmApplication.lastUrl with
 * the url column of the channel's row, and the banner tests replace the server's /banner/list
 * answer before building the screen.
 */
package com.sollelix.android.radioalarmclock;

import static com.sollelix.android.radioalarmclock.ChannelsTestSupport.server;
import static com.sollelix.android.radioalarmclock.ChannelsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.sollelix.android.banner.BannerFragment;
import com.sollelix.android.banner.BannerItem;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.HttpManager;
import com.sollelix.android.radioalarmclock.util.Top100JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Choosing a station: channel screen, browsing, top list, search, favourites, banners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {ActivityDialogShadow.class, TabHostShadow.class})
public class ChannelsTest {
    // Application instance of the configured RadioAlarmApplication, shared by the helpers and the
    // database.
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    // Opened only after setUp has written the database file, so it reads the shipped data.
    private ChannelDatabase db;

    @Before
    public void setUp() throws Exception {
        // The database file must exist before ChannelDatabase opens it, and the server must be
        // running before any screen loads from it.
        ChannelsTestSupport.setUp(app);
        ChannelsTestSupport.startServer();
        db = new ChannelDatabase(app);
        // Seeds exactly two favourites from the top list, giving the channel screen rows to show,
        // reorder and delete.
        db.addTopChannelsToFavorites("", 2); // LA Rock 101, Seoul Pop FM
    }

    @After
    public void tearDown() throws Exception {
        ChannelsTestSupport.tearDown();
    }

    /** Favourites and stations by name, categories, "#" + a section header, "-" for a list header or footer. */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only rows without an item are inflated, because list headers and footers report a
            // null item; a header view that is a TextView becomes "#" plus its text, and any other
            // view becomes "-".
            View v = item == null ? adapter.getView(i, null, null) : null;
            // The cases are tried in order: a Favorite gives its name, a Map its "name" entry (the
            // text "null" if that entry is absent), a JSONObject its name or an empty string, and
            // any other item its toString.
            rows.add(item instanceof Favorite ? ((Favorite) item).name : item instanceof Map ? "" + ((Map<?, ?>) item).get("name")
                    : item instanceof JSONObject ? ((JSONObject) item).optString("name") : item != null ? item.toString()
                    : v instanceof TextView ? "#" + ((TextView) v).getText() : "-");
        }
        return rows;
    }

    private static ListFragment tab(Activity a, int index) throws Exception {
        // Pages come from the ViewPager's ChannelTabPagerAdapter; these tests use index 0 for the
        // list tab and index 1 for the top tab.
        ListFragment f = (ListFragment) ((ChannelTabPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter()).getItem(index);
        // The fragment gets its adapter only after its data has loaded, so callers receive it once
        // the adapter exists.
        waitFor(() -> f.getListAdapter() != null);
        return f;
    }

    private static ChannelSearchListTabActivity open(Intent intent) {
        return Robolectric.buildActivity(ChannelSearchListTabActivity.class, intent).setup().get();
    }

    // The url is also passed as the title extra; the sleep-timer test passes radioType 1 and the
    // other tests pass 2.
    private Intent list(String dataType, String url, int radioType) {
        return new Intent(app, ChannelSearchListTabActivity.class).putExtra("dataType", dataType).putExtra("url", url)
                .putExtra("title", url).putExtra("radioType", radioType);
    }

    private static void click(ListFragment f, String name) {
        // The row is found by its label, so the click follows the adapter's current order; a name
        // that is not listed gives -1 and getView then fails.
        int i = rows(f.getListAdapter()).indexOf(name);
        // Calls onListItemClick directly, with the position also used as the id.
        f.onListItemClick(f.getListView(), f.getListAdapter().getView(i, null, f.getListView()), i, i);
    }

    private static void ok() {
        // Confirms the newest dialog, then drains the looper so the work posted by the button runs
        // before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(BaseActivity a, int id) {
        // A bare ActionMenuItem that carries only the id lets the activity's menu handler run
        // without inflating an action bar.
        a.onOptionsItemSelected(new ActionMenuItem(a, 0, id, 0, 0, ""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object url(int channel) {
        // Expected stream address of a channel, read from the same database the app plays from.
        return db.getChannelById(channel).get("url");
    }

    @Test
    public void channelScreenListsFavouritesThenCategoriesUnderTheBannerAndPlaysAFavourite() {
        EditableListView list = (EditableListView) Robolectric.setupActivity(SelectRadioChannelActivity.class).findViewById(R.id.list);
        // A list header, the favourites section, the categories section and a footer, in that
        // order.
        assertEquals("[-, #Favorites, LA Rock 101, Seoul Pop FM, #Radio stations, By country, By genre, SHOUTcast, My stations, -]",
                rows(list.getAdapter()).toString());
        // Child 2 is the first favourite, because child 0 is the list header and child 1 is the
        // "Favorites" section header.
        View row = list.getChildAt(2), name = row.findViewById(R.id.main_title); // LA Rock 101, under banner and header
        // The title must have a laid-out width, and the star icon must start at or after the
        // title's right edge.
        assertTrue(name.getWidth() > 0 && row.findViewById(R.id.icon_image_view).getLeft() >= name.getRight()); // star right
        // Position 3 in the rows above is Seoul Pop FM, whose stream is channel 101's url.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(url(101), RadioAlarmApplication.lastUrl);
        // Position 8 is "My stations", which opens another activity instead of playing anything.
        list.performItemClick(list.getAdapter().getView(8, null, list), 8, 8);
        assertEquals(MyChannelListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browsingGoesCountryRegionStationAndPlays() throws Exception {
        ChannelSearchListTabActivity countries = open(list("CHANNEL_TYPE_COUNTRY", "CHANNEL_TYPE_COUNTRY", 2));
        // Japan has no regions, so the click opens a station list directly, which shows in the
        // dataType of the started intent.
        click(tab(countries, 0), "Japan"); // no regions
        assertEquals("CHANNEL_TYPE_CHANNEL_LIST", shadowOf(countries).getNextStartedActivityForResult().intent.getStringExtra("dataType"));
        click(tab(countries, 0), "South Korea");
        // South Korea has regions, so the started intent is opened as the next screen.
        ChannelSearchListTabActivity regions = open(shadowOf(countries).getNextStartedActivityForResult().intent);
        assertEquals("[Busan, Seoul]", rows(tab(regions, 0).getListAdapter()).toString());
        click(tab(regions, 0), "Seoul");
        // Each level's started intent feeds the next open(): countries, then regions, then
        // stations.
        ListFragment stations = tab(open(shadowOf(regions).getNextStartedActivityForResult().intent), 0);
        assertEquals("[Han River Classic, Seoul News 24, Seoul Pop FM]", rows(stations.getListAdapter()).toString());
        click(stations, "Seoul News 24");
        // Seoul News 24 is channel 102, so the click plays that channel's url.
        assertEquals(url(102), RadioAlarmApplication.lastUrl);
    }

    @Test
    public void aStationPickedForTheSleepTimerGoesBackToTheCaller() throws Exception {
        // With radioType 1, picking a station finishes the activity with RESULT_OK and puts the
        // station's url under "radio_url", instead of playing it as the type-2 lists do.
        ChannelSearchListTabActivity a = open(list("CHANNEL_TYPE_CHANNEL_LIST", "Japan", 1));
        click(tab(a, 0), "Osaka Talk");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(url(202), shadowOf(a).getResultIntent().getStringExtra("radio_url"));
    }

    @Test
    public void topTabFollowsTheServerRankingAndSearchesByName() throws Exception {
        // Fetches the ranking from the local server and stores it, so the top tab reads the same
        // data the expected list is built from.
        JSONObject top = new JSONObject(new HttpManager().get("http://channels.alarm-service.example/channel/top"));
        db.replaceTopStations(Top100JsonParser.parseTopList(top));
        JSONArray ranked = top.getJSONArray("topList");
        List<String> expected = new ArrayList<>();
        // Expected rows are numbered from 1 in ranking order; an id with no channel row is skipped
        // but keeps its rank number, so if the second id were unknown the third station would
        // still show as "3. ...".
        for (int i = 0; i < ranked.length(); i++) {
            Object title = db.getChannelById(ranked.getInt(i)).get("title");
            if (title != null) expected.add((i + 1) + ". " + title);
        }
        ChannelSearchListTabActivity a = open(list("CHANNEL_TYPE_COUNTRY", "CHANNEL_TYPE_COUNTRY", 2));
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ListFragment f = tab(a, 1);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < f.getListAdapter().getCount(); i++) {
            // The rank prefix appears only in the displayed title, so each inflated row's
            // main_title is read instead of using rows().
            shown.add(((TextView) f.getListAdapter().getView(i, null, null).findViewById(R.id.main_title)).getText().toString());
        }
        assertEquals(expected, shown);

        // A name search replaces the tab's list with the matching stations; "seoul" matches two of
        // them.
        a.onQueryTextSubmit("seoul");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Seoul Pop FM, Seoul News 24]", rows(f.getListAdapter()).toString());
        // A two-character keyword is rejected with the pop_search_keyword toast, formatted with 3.
        a.onQueryTextSubmit("ab");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pop_search_keyword, 3), ShadowToast.getTextOfLatestToast());
        // When nothing matches, a dialog appears with the pop_search_no_result message.
        a.onQueryTextSubmit("nothing like it");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pop_search_no_result), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Going back ends the search and brings back the full top list.
        a.onBackPressed();
        assertEquals(expected.size(), f.getListAdapter().getCount());
    }

    @Test
    public void shoutcastCategorySearchesTheKeywordOnTheServer() throws Exception {
        // The third category label from the resources marks this list as the SHOUTcast one.
        String shoutcast = app.getResources().getStringArray(R.array.radio_select_array)[2];
        // The "json" list loads its genres from the given url; the title extra set by list() is
        // overwritten with the SHOUTcast label.
        ChannelSearchListTabActivity a = open(list("json", "http://api.shoutcast.com/genre/primary?f=json&k=KEY", 2).putExtra("title", shoutcast));
        ListFragment genres = tab(a, 0);
        assertTrue(rows(genres.getListAdapter()).contains("Jazz"));
        // On this list a query goes to the server, so the result is awaited instead of being
        // checked at once.
        a.onQueryTextSubmit("midnight");
        waitFor(() -> rows(genres.getListAdapter()).toString().equals("[Jazz After Midnight]"));
        a.onQueryTextSubmit("smooth jazz");
        waitFor(() -> rows(genres.getListAdapter()).toString().equals("[Smooth Jazz Lounge]"));
        // a keyword's &, # and + reach the server as the keyword, not as the URL's own marks
        android.net.Uri search = android.net.Uri.parse(com.sollelix.android.radioalarmclock.util.Utilities.buildStationSearchUrl("R&B #1 + Soul"));
        // getQueryParameter decodes the value, so the equality holds only if each of the marks was
        // encoded in the built url.
        assertEquals("R&B #1 + Soul", search.getQueryParameter("search"));
    }

    @Test
    public void aStarredStationIsAFavouriteLoggedOnTheServerAndUnstarringRemovesIt() throws Exception {
        // Station list for the Seoul region, where position 1 in name order is Seoul News 24.
        ListFragment f = tab(open(list("CHANNEL_TYPE_CHANNEL_LIST", "Seoul", 2)), 0);
        View star = f.getListAdapter().getView(1, null, f.getListView()).findViewById(R.id.icon_image_view); // Seoul News 24
        star.performClick();
        assertEquals(1, db.getFavoritesByChannel((String) url(102)).size());
        // The log call to the server runs in the background, so the server's log is polled until
        // it arrives.
        waitFor(() -> server("logs").toString().contains("/channel/favorite/log/102"));
        star.performClick();
        // Unstarring asks for confirmation, and the favourite is removed only after ok().
        ok();
        assertEquals(0, db.getFavoritesByChannel((String) url(102)).size());
    }

    @Test
    public void favouritesReorderedByDraggingAndDeletedAreSaved() {
        SelectRadioChannelActivity a = Robolectric.setupActivity(SelectRadioChannelActivity.class);
        // Edit mode shows a drag handle and a delete icon on each favourite.
        menu(a, R.id.item_edit);
        EditableListView list = (EditableListView) a.findViewById(R.id.list);
        View first = list.getChildAt(1), second = list.getChildAt(2); // under the "Favorites" header
        // The x coordinate is 4 px inside the drag handle, so the press lands on the handle.
        float x = first.findViewById(R.id.drag_icon).getLeft() + 4;
        assertTrue(first.findViewById(R.id.main_title).getWidth() > 0 && first.findViewById(R.id.icon_image_view).isShown());
        // The list must claim the press on the first row; moving and releasing over the second row
        // then swaps the two rows.
        assertTrue(list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, first.getTop() + 5, 0)));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, second.getTop() + 5, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, second.getTop() + 5, 0));
        // The new order is saved only when edit mode is left with OK, after which Seoul Pop FM,
        // previously second, comes first.
        menu(a, R.id.item_ok);
        assertEquals("Seoul Pop FM", db.getFavoritesByType(false).get(0).name);

        menu(a, R.id.item_edit);
        // After the swap, child 1 is Seoul Pop FM, so deleting it leaves only LA Rock 101.
        list.getChildAt(1).findViewById(R.id.icon_image_view).performClick(); // delete
        ok();
        assertEquals(1, db.getFavoritesByType(false).size());
        assertEquals("LA Rock 101", db.getFavoritesByType(false).get(0).name);
    }

    private static BannerItem banner(int count) throws Exception {
        ViewPager pager = (ViewPager) Robolectric.setupActivity(SelectRadioChannelActivity.class).findViewById(R.id.banner_pager);
        // Banners arrive from the server asynchronously; the helper waits until there are at least
        // count pages and returns the first banner.
        waitFor(() -> pager.getAdapter().getCount() >= count);
        return ((BannerFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).getBanner();
    }

    private static int logged(String prefix) throws Exception {
        int count = 0;
        // Counts the server log entries that contain the prefix; the trailing "&" in the prefixes
        // used keeps adIdx=1 from also matching adIdx=10.
        for (Object log : (List<?>) server("logs")) count += log.toString().contains(prefix) ? 1 : 0;
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: banner images are decoded for real
    public void channelBannersDrawAreLoggedOnceEachShownAndAClickPlaysItsStation() throws Exception {
        BannerItem tokyo = banner(3);
        // The first banner points at channel 201, which the click below plays.
        assertEquals(201, tokyo.getChannelId());
        ViewPager pager = (ViewPager) RadioAlarmApplication.currentActivity.findViewById(R.id.banner_pager);
        // The file the local server serves for the first banner; sameAs compares pixels, which
        // needs native graphics.
        Bitmap served = BitmapFactory.decodeFile("stubs/server/data/banner/banner1.png");
        waitFor(() -> pager.findViewById(R.id.banner_image_view) != null
                && ((ImageView) pager.findViewById(R.id.banner_image_view)).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.findViewById(R.id.banner_image_view)).getDrawable()).getBitmap();
        assertTrue(served.sameAs(shown));
        // Showing the first banner logs it, and turning to page 1 logs the second.
        waitFor(() -> logged("/banner/log?adIdx=1&") > 0);
        pager.setCurrentItem(1);
        waitFor(() -> logged("/banner/log?adIdx=2&") > 0);
        // The pause gives any repeated log calls time to arrive, so counts of exactly one show
        // that each banner shown is logged once.
        Thread.sleep(500);
        assertEquals(1, logged("/banner/log?adIdx=1&"));
        assertEquals(1, logged("/banner/log?adIdx=2&"));
        ((SelectRadioChannelActivity) RadioAlarmApplication.currentActivity).onBannerClick(tokyo);
        ok();
        assertEquals(url(201), RadioAlarmApplication.lastUrl);
    }

    @Test
    @Config(qualifiers = "ko")
    public void bannersOfTheLanguageTakeTheirPlace() throws Exception {
        // Under the ko qualifier, a banner for that language takes the first place, and its name
        // is Seoul Pop FM.
        assertEquals("Seoul Pop FM", banner(3).getName());
    }

    @Test
    public void expiredBannersOfALanguageAreLeftOut() throws Exception {
        // Replaces the server's banner list; the en banner has an endDate already past, so only
        // "a" remains.
        server("fault", "/banner/list", 200, "{'success':1,'bannerList':[{'adIdx':1,'adName':'a','languageCode':'00','locationIdx':0},"
                + "{'adIdx':9,'adName':'old','languageCode':'en','locationIdx':0,'endDate':'2012-12-31 23:59:59'}]}");
        assertEquals("a", banner(1).getName());
    }

    private static String bannerNames(String list) throws Exception {
        // banner(2) waits for two pages, so every list passed in must produce at least two
        // banners.
        server("fault", "/banner/list", 200, "{'success':1,'bannerList':[" + list + "]}");
        banner(2);
        ViewPager pager = (ViewPager) RadioAlarmApplication.currentActivity.findViewById(R.id.banner_pager);
        String names = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            names += ((BannerFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)).getBanner().getName() + " ";
        }
        return names.trim();
    }

    // An endDate far ahead keeps these banners from expiring while the tests run.
    private static final String LATER = "'endDate':'2099-12-31 23:59:59'";

    @Test
    public void aBannerOfTheLanguageBeyondTheOthersComesLast() throws Exception {
        // x has locationIdx 2, beyond the other banner's position, so it comes after a.
        assertEquals("a x", bannerNames("{'adIdx':1,'adName':'a','languageCode':'00','locationIdx':0},"
                + "{'adIdx':9,'adName':'x','languageCode':'en','locationIdx':2," + LATER + "}"));
    }

    @Test
    public void bannersInAnyOrderTakeTheirPlace() throws Exception {
        // a, listed last, still comes first with locationIdx 0, and x for the language takes slot
        // 1, so b is not shown.
        assertEquals("a x", bannerNames("{'adIdx':2,'adName':'b','languageCode':'00','locationIdx':1},"
                + "{'adIdx':9,'adName':'x','languageCode':'en','locationIdx':1," + LATER + "},"
                + "{'adIdx':1,'adName':'a','languageCode':'00','locationIdx':0}"));
    }
}
