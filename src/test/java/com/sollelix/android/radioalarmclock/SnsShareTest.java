/*
 * Checks the share settings screen, where each checkbox reflects whether its service has a saved
 * session. start runs hostSetUp, which resets the database helper, sends a battery intent and
 * binds PlayService, and then builds SnsShareActivity. One test clicks an unchecked box whose
 * login fails and expects it unchecked again with a failure toast. The other seeds tokens so a box
 * starts checked, then cancels and later confirms the logout dialog, checking the box and the
 * session after each choice.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.android.twitter.TwitterAPI;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;
import com.sollelix.android.radioalarmclock.play.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** SnsShareActivity: one checkbox per service logs in (stand-ins refuse) or, after confirmation, logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class)
public class SnsShareTest {

    /** The host's part for a BaseActivity: fresh database helper, battery broadcast, PlayService binding. */
    static void hostSetUp() throws Exception {
        // Static, so callers need no test instance.
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the helper's static instance makes it build again for this test's application.
        Field instance = RadioAlarmDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Receivers that register for the sticky battery intent get it at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // Bind requests for PlayService receive this set-up service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(null));
    }

    private SnsShareActivity start() throws Exception {
        // The host part runs first so the battery intent and the binding are in place when the
        // activity is built.
        hostSetUp();
        return Robolectric.buildActivity(SnsShareActivity.class).setup().get();
    }

    @Test
    public void checkingAServiceWhoseLoginFailsUnchecksItAndSaysSo() throws Exception {
        SnsShareActivity activity = start();
        CheckBox facebook = (CheckBox) activity.findViewById(R.id.sns_share_facebook);
        assertFalse(facebook.isChecked());

        facebook.performClick();
        // Runs the main-looper tasks posted by the click so the login outcome is applied before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(facebook.isChecked());
        assertEquals(activity.getString(R.string.sns_login_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncheckingAsksFirstThenLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The test's checks rely on both tokens in this preferences file making the session valid,
        // which is why the box starts checked.
        app.getSharedPreferences("com.android.twitter", Context.MODE_PRIVATE).edit()
                .putString("access_token", "t").putString("secret_token", "s").commit();
        SnsShareActivity activity = start();
        CheckBox twitter = (CheckBox) activity.findViewById(R.id.sns_share_twitter);
        assertTrue(twitter.isChecked());

        twitter.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sns_account_logout), shadowOf(confirm).getMessage());
        // Cancelling leaves the box checked and the session valid.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(twitter.isChecked());
        assertTrue(TwitterAPI.isSessionValid(app));

        twitter.performClick();
        // Confirming this time ends the session, unchecks the box and shows the completion toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(twitter.isChecked());
        assertFalse(TwitterAPI.isSessionValid(app));
        assertEquals(activity.getString(R.string.sns_logout_completed), ShadowToast.getTextOfLatestToast());
    }
}
