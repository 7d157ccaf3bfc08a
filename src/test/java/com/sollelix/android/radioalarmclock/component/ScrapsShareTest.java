/*
 * Drives the inflated scrap view's buttons against a Robolectric activity and checks what each
 * click leaves behind: a started intent and the web view it opens, a toast, a row's visibility, or
 * a posted status and a closed dialog. Each test calls openView first. The sign-in tests differ
 * only in whether a token and secret are stored before that, and they idle the main looper because
 * TwitterAPI delivers its answers through posted Runnables.
 */
package com.sollelix.android.radioalarmclock.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.twitter.TwitterAPI;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The expanded scrap's buttons: web search and sharing through the SNS clients (paid build: init(.., true)). */
@RunWith(RobolectricTestRunner.class)
public class ScrapsShareTest {
    private Activity activity;
    private ScrapRedirectView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void openView() {
        // Inflated with no parent; init and both setters run before any click, since the search
        // URL and the dialog text come from the values set here.
        view = (ScrapRedirectView) LayoutInflater.from(activity).inflate(R.layout.scrap_redirectview, null);
        view.init(activity, true);
        view.setShareLink("Yesterday");
        view.setShareText("Yesterday - Radio One");
    }

    @Test
    public void youtubeOpensWebViewWithTitleInQueryUrl() {
        openView();
        view.findViewById(R.id.btn_youtube).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The share link becomes the q parameter, so Yesterday gives results?q=Yesterday.
        assertEquals("http://m.youtube.com/results?q=Yesterday", intent.getStringExtra("url_param"));

        // Starting the activity from the captured intent checks the receiving end, which must read
        // url_param and load it.
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        assertEquals("YouTube", web.getTitle().toString());
        assertEquals("http://m.youtube.com/results?q=Yesterday",
                shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    /**
     * Assumes the web view is the first child of the content frame.
     */
    private static WebView findWebView(Activity a) {
        android.view.ViewGroup content = (android.view.ViewGroup) a.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void failedLoginShowsLoginFail() {
        openView();
        view.findViewById(R.id.btn_twitter).performClick();
        // TwitterAPI.authorize posts its onError to a handler instead of calling it, so the toast
        // only exists after the main looper runs that Runnable.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.sns_login_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideChinaWeiboIsLeftOutWithItsWord() {
        openView();
        // Visibility is checked on each button's parent, so a button and its label are hidden
        // together; which row is hidden depends on the test's default locale.
        assertEquals(View.GONE, ((View) view.findViewById(R.id.btn_weibo).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) view.findViewById(R.id.btn_twitter).getParent()).getVisibility());
    }

    @Test
    public void signedInClientPostsEditedTextWithLink() {
        // Both keys non-empty make TwitterAPI.isSessionValid true; commit writes them before
        // openView so the click finds a signed-in session.
        activity.getSharedPreferences("com.android.twitter", Context.MODE_PRIVATE).edit()
                .putString("access_token", "t").putString("secret_token", "s").commit();
        openView();

        view.findViewById(R.id.btn_twitter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.edit_content);
        assertEquals("Yesterday - Radio One", edit.getText().toString());
        edit.setText("Listening to Yesterday");
        dialog.findViewById(R.id.btn_ok).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        // The status is the edited text, a space and the share-link string resource, not the link
        // given to setShareLink.
        assertEquals("Listening to Yesterday " + activity.getString(R.string.sns_sollelix_share_link),
                TwitterAPI.POSTED.get(TwitterAPI.POSTED.size() - 1));
        assertFalse(dialog.isShowing());
    }
}
