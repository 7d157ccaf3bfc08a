/*
 * Runs the whole app once against a local server loaded by name, from StartActivity to
 * MainActivity, then reports what the main screen shows. It starts the server on port 80 and sets
 * up the device: a battery intent, a bound PlayService, media that never ends and the real wall
 * clock. It lets the intro screen's second pass, then builds the main screen from the intent the
 * intro starts. It prints the analog clock's time and the visible texts and buttons of the screen
 * and of each showing dialog, then draws the decor view into a PNG. The finally block destroys the
 * play service and stops the server even if a step fails.
 */
package com.sollelix.android.radioalarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.component.AnalogClock;
import com.sollelix.android.radioalarmclock.play.PlayService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): the app from its launcher to the main screen against the local server; prints what
 * the main screen shows and writes target/main-screen.png. Run with -Dtest=StartCommand (left out of the plain test run). Holds only the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {ActivityDialogShadow.class, MainScreenTest.RealSleep.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void start() throws Exception {
        // The server is looked up by its bare class name, so it must sit in the default package on
        // the test classpath; if it is missing, the test fails here before anything starts.
        Class<?> server = Class.forName("LocalServer");
        // Calls the server's static start(int) with port 80.
        server.getMethod("start", int.class).invoke(null, 80);
        Application app = RuntimeEnvironment.getApplication();
        // the device: a battery, the play service to bind to, media info for what the server streams
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // Kept as a controller so the finally block can destroy the service.
        ServiceController<PlayService> play = Robolectric.buildService(PlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), play.get().onBind(null));
        // A duration of Integer.MAX_VALUE ms means that streams never reach their end during the
        // run.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // the device's clock shows the real time
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the intro screen's second
            // The intent StartActivity started is used to build MainActivity, so the main screen
            // gets whatever extras the intro put in it.
            Intent next = shadowOf(app).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Runs the tasks the main screen posted so that the clock and any dialogs are in place
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();

            // The clock's time field is read by reflection; the format gives text such as
            // "07:05:09 Mon 03".
            Field field = AnalogClock.class.getDeclaredField("time");
            field.setAccessible(true);
            Time time = (Time) field.get(main.findViewById(R.id.analog_clock));
            System.out.println("Main screen, clock " + time.format("%H:%M:%S %a %d"));
            print(main.getWindow().getDecorView());
            // Only dialogs still showing are printed, since getShownDialogs also returns dialogs
            // dismissed since.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog:");
                    print(dialog.getWindow().getDecorView());
                }
            }

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; createBitmap throws for a zero
            // width or height. NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new android.graphics.Canvas(bitmap));
            // The path is relative to the working directory, and mkdirs creates target if it
            // doesn't exist.
            File png = new File("target/main-screen.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            play.destroy();
            server.getMethod("stop").invoke(null);
        }
    }

    /** The texts and buttons a view tree shows. */
    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print here. A TextView with empty text prints
        // nothing and has no children to visit.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageButton && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
