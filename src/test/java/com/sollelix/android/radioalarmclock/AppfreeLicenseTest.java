/*
 * Drives AppfreeSplash under Robolectric through its three failure paths: a refusal from the
 * licence API, a missing network and an absent SIM. Each test calls start(), which sets the
 * activity up and drains the main looper so the check and its dialog have already run, and then
 * reads the newest AlertDialog. Background tasks run inline on the calling thread before each
 * test, and the executor is reset after it. No test sees a next activity started, so the splash
 * never hands over to the app.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.dalvarel.check.api.LicenseApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

/** AppfreeSplash's licence check against the refusing licence server: it never lets the app start. */
@RunWith(RobolectricTestRunner.class)
public class AppfreeLicenseTest {

    @Before
    public void runChecksAtOnce() {
        // With AsyncTask work run on the calling thread, the licence check finishes before setup()
        // returns, so the tests never have to wait for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreExecutor() {
        // Passing null restores the default executor, so later tests in the same run get real
        // background threads again.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private static Object service(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    private static AppfreeSplash start() {
        AppfreeSplash splash = Robolectric.buildActivity(AppfreeSplash.class).setup().get();
        // Drains callbacks posted during start-up, such as the dialog shown once the check's task
        // has ended.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String refusal() throws Exception {
        // Takes the expected text from the same licence API the splash calls, so the test follows
        // whatever "message" the server sends instead of a fixed string.
        return new LicenseApi().authenticate("", "", "", "", "").getString("message");
    }

    @Test
    public void refusalShowsItsMessageAndItsButtonExits() throws Exception {
        AppfreeSplash splash = start();

        assertEquals(refusal(), shadowOf(dialog()).getMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // On the refusal dialog the positive button exits: the activity finishes and the shadow
        // records the process as killed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutNetworkShowsNetworkErrorAndRetryChecksAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash stops at its network check and shows that dialog
        // instead of contacting the licence API.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppfreeSplash splash = start();

        assertEquals("네트워크 에러", shadowOf(dialog()).getTitle());

        // Restoring a connected Wi-Fi network before pressing retry lets the second check reach
        // the API, so the refusal dialog replaces the network one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(refusal(), shadowOf(dialog()).getMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void simNotReadyGivesTheUsimError() {
        // An absent SIM is enough to produce the USIM error title; no network set-up is needed for
        // this path.
        shadowOf((TelephonyManager) service(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AppfreeSplash splash = start();

        assertEquals("USIM 에러", shadowOf(dialog()).getTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
