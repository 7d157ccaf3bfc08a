/*
 * Exercises the settings list that SettingsTabActivity shows on tab 2 and the screens its rows
 * open. Rows are found by their title text, and each click goes through ListView.performItemClick
 * with a freshly built row view. Every test starts unplugged, with a PlayService bound and
 * AsyncTasks run inline; the server class found by reflection is told to stop after every test,
 * whether or not it was started. The theme tests pick theme 2 through the selector's dialog and
 * check the stored theme id, the unpacked file and the main screen's layout.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The settings list of the settings tab and the pages it opens (theme, FAQ, about, web pages, full version, EULA). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {TabHostShadow.class, ActivityDialogShadow.class})
public class SettingsListTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Preferences prefs = new Preferences(app);

    @Before
    public void unplugged() {
        // EXTRA_PLUGGED 0 means not plugged in, so the while-charging choice below leaves the
        // screen free to turn off.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // Binding to PlayService returns the binder of a service set up here, so screens that bind
        // to it get a real one.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(null));
        // Inline AsyncTasks let the theme download finish inside the click; passing null after
        // each test ends the override.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Stop is sent after every test, including those that never started the server.
        server("stop");
    }

    // Unlike MainScreenTest's helper, this one invokes every public method matching the name and
    // argument count, discards results and does nothing when none match.
    private static void server(String method, Object... args) throws Exception {
        Class<?> server = Class.forName("LocalServer");
        for (java.lang.reflect.Method m : server.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) m.invoke(null, args);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Builds and resumes the activity from the intent, then drains the looper so work it posted
    // has run.
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private ListView settingsList() {
        // tab_type 2 opens the hub on the settings list.
        Intent intent = new Intent(app, SettingsTabActivity.class).putExtra("tab_type", 2);
        return (ListView) start(SettingsTabActivity.class, intent).findViewById(R.id.setting_item_list);
    }

    private static View row(ListView list, int position) {
        // Builds a new view for the position each time instead of reading a laid-out child, so
        // every row can be reached whatever fits on screen.
        return list.getAdapter().getView(position, null, list);
    }

    // Returns the first row whose title equals the string for titleId, and throws AssertionError
    // naming the id when none does.
    private static int position(ListView list, int titleId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.item_title)).getText().equals(list.getContext().getString(titleId))) {
                return i;
            }
        }
        throw new AssertionError("no row " + titleId);
    }

    private static void click(ListView list, int titleId) {
        int i = position(list, titleId);
        // The built row and its position are passed as view, position and id, which runs the
        // list's item click listener.
        list.performItemClick(row(list, i), i, i);
    }

    @Test
    public void everyRowShowsItsTitle() {
        ListView list = settingsList();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.item_title)).getText().toString());
        }
        List<String> expected = new ArrayList<String>();
        // The list must show exactly these 13 titles in this order.
        for (int id : new int[] {R.string.setting_full_version_guide, R.string.setting_recommend, R.string.setting_notice,
                R.string.com_faq, R.string.setting_share_sns, R.string.header_select_theme, R.string.body_prevent_screen_lock,
                R.string.body_always, R.string.body_charging, R.string.body_sound_effect, R.string.body_wifi_only,
                R.string.header_send_email, R.string.com_info}) {
            expected.add(app.getString(id));
        }
        assertEquals(expected, titles);
    }

    @Test
    public void checkAndRadioRowsStoreWhatTheirReadersUse() {
        ListView list = settingsList();
        Activity activity = (Activity) list.getContext();
        int always = position(list, R.string.body_always);
        assertFalse("radio rows wait for their check box", list.getAdapter().isEnabled(always));

        // Turning the check box on stores screen_wake_lock, enables the radio rows and at once
        // adds FLAG_KEEP_SCREEN_ON to the window.
        click(list, R.string.body_prevent_screen_lock);
        assertTrue(prefs.getBoolean("screen_wake_lock", false));
        assertTrue(list.getAdapter().isEnabled(always));
        assertTrue(keptOn(activity));

        // Choosing charging stores true for it and false for always, and, unplugged since setup,
        // the flag is cleared.
        click(list, R.string.body_charging);
        assertTrue(prefs.getBoolean("WAKE_LOCK_WHILE_CHARGING", false));
        assertFalse(prefs.getBoolean("WAKE_LOCK_ALWAYS", true));
        assertFalse("unplugged", keptOn(activity));

        // One click each leaves both stored false, so both toggles start on.
        click(list, R.string.body_sound_effect);
        click(list, R.string.body_wifi_only);
        assertFalse(prefs.getBoolean("sound_effect_on", true));
        assertFalse(prefs.getBoolean("use_wifi_only", true));
    }

    private static boolean keptOn(Activity activity) {
        // Tests the keep-screen-on bit in the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void linkRowsOpenTheirPages() {
        ListView list = settingsList();
        Activity activity = (Activity) list.getContext();
        // Each click starts one activity, taken off the queue in order: the FAQ, then the notice
        // page, then an email SENDTO intent.
        click(list, R.string.com_faq);
        assertEquals(FAQActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(list, R.string.setting_notice);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        click(list, R.string.header_send_email);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // The notice intent is replayed to build the page; its URL is the url_notice format filled
        // with the default locale, and a finished page hides the progress view.
        WebViewActivity page = start(WebViewActivity.class, notice);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(String.format(page.getString(R.string.url_notice), Locale.getDefault()), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.webview_progress).getVisibility());
    }

    @Test
    public void faqAndAboutShowTheirContent() {
        FAQActivity faq = start(FAQActivity.class, new Intent(app, FAQActivity.class));
        ExpandableListView questions = (ExpandableListView) faq.findViewById(R.id.faq_list);
        // One group per question in the string array; clicking group 0 expands it.
        assertEquals(Arrays.asList(faq.getResources().getStringArray(R.array.faq_questions)).size(),
                questions.getExpandableListAdapter().getGroupCount());
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        assertTrue(questions.isGroupExpanded(0));

        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        // The about screen fills its version string with 1.0.
        assertEquals(about.getString(R.string.about_version, "1.0"),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    // Opens the selector, picks theme 2 and confirms its dialog; the idle lets the download result
    // reach the screen before the caller checks it.
    private ThemeSelectorActivity chooseTheme2() {
        ThemeSelectorActivity themes = start(ThemeSelectorActivity.class, new Intent(app, ThemeSelectorActivity.class));
        themes.findViewById(R.id.theme2_frame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return themes;
    }

    @Test
    public void theme2DownloadsUnpacksAndTheMainScreenUsesIt() throws Exception {
        server("start", 80);
        prefs.putBoolean("IS_AGREED_EULA", true);
        // The main screen is built on theme 1, which has no clock_view, then paused and stopped so
        // it can restart after the theme change.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(main.get().findViewById(R.id.clock_view));
        main.pause().stop();
        ThemeSelectorActivity themes = chooseTheme2();

        // The theme's background image is unpacked into the app's files; a missing file has length
        // 0.
        assertTrue(app.getFileStreamPath("bg_main.png").length() > 0);
        assertEquals(2, prefs.getInt("theme_id", 1));
        assertTrue(((RadioButton) themes.findViewById(R.id.theme2_btn)).isChecked());
        // Restarting and resuming rebuilds the screen on theme 2, which now has the clock view.
        main.restart().resume();
        assertNotNull(main.get().findViewById(R.id.clock_view));
    }

    @Test
    public void failedDownloadShowsItsErrorAndKeepsTheme1() throws Exception {
        server("start", 80);
        // The server fails requests under /theme/ with 500 and an empty body, so the download
        // fails.
        server("fault", "/theme/", 500, "");
        ThemeSelectorActivity themes = chooseTheme2();

        // The failure shows the internet error and leaves theme id 1 and the theme 1 button
        // checked.
        assertEquals(app.getString(R.string.pop_internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, prefs.getInt("theme_id", 1));
        assertTrue(((RadioButton) themes.findViewById(R.id.theme1_btn)).isChecked());
    }

    @Test
    public void fullVersionDownloadOpensGooglePlay() {
        FullVersionGuideActivity guide = start(FullVersionGuideActivity.class, new Intent(app, FullVersionGuideActivity.class));
        // The download button starts an intent whose data is the link held in
        // sns_app_download_link_google.
        guide.findViewById(R.id.downloadBtn).performClick();
        assertEquals(app.getString(R.string.sns_app_download_link_google),
                shadowOf(guide).getNextStartedActivity().getDataString());
    }

    @Test
    public void eulaShowsUntilAcceptedAndRejectingLeaves() {
        // A fresh preference store has no agreement, so the EULA dialog shows; declining finishes
        // the activity and stores nothing.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.pop_eula_title), shadowOf(eula).getTitle());
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertFalse(prefs.getBoolean("IS_AGREED_EULA", false));

        // Starting again shows the dialog once more, and accepting stores the agreement.
        start(MainActivity.class, new Intent(app, MainActivity.class));
        eula = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("IS_AGREED_EULA", false));

        // reset clears the latest dialog, so a null afterwards shows the third start opened no
        // EULA dialog.
        ShadowAlertDialog.reset();
        start(MainActivity.class, new Intent(app, MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
