/*
 * Checks the main screen's clock in both themes. Before each test, hostAndEula provides the
 * battery intent, the PlayService binding and the agreed EULA. The theme-one test compares the
 * analog clock's time with now() right after setup and again after three seconds of looper time,
 * allowing one second either way. The theme-two test switches themes through the theme_id
 * preference and a pause/resume. It then matches each flip card's image against the drawable for
 * the expected hour and minute by its top-left pixel, and finally checks a minute tick and a
 * landscape configuration change.
 */
package com.sollelix.android.radioalarmclock.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.format.Time;

import com.sollelix.android.radioalarmclock.MainActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.play.PlayService;
import com.sollelix.android.radioalarmclock.util.Preferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main screen's clock: theme 1 is the ticking analog clock, theme 2 the flip clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class)
public class MainClockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Preferences prefs = new Preferences(app);

    @Before
    public void hostAndEula() {
        // Receivers that register for the sticky battery intent get it at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        PlayService service = Robolectric.setupService(PlayService.class);
        // Bind requests for PlayService receive this set-up service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        prefs.putBoolean("IS_AGREED_EULA", true);
    }

    /**
     * Current wall-clock time in the default time zone.
     */
    private static Time now() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    @Test
    public void themeOneShowsTheTimeAndTicksEverySecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AnalogClock clock = (AnalogClock) main.findViewById(R.id.analog_clock);
        // The clock may differ from the real time by at most 1000 ms.
        assertTrue(Math.abs(now().toMillis(false) - clock.time.toMillis(false)) <= 1000);

        // After three seconds of ticks the clock must still be within a second, so it kept
        // advancing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(Math.abs(now().toMillis(false) - clock.time.toMillis(false)) <= 1000);
    }

    @Test
    public void switchingToThemeTwoShowsTheFlipClockWithTheTimeAlsoTurned() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The theme is saved after setup, so it takes effect only through the pause and resume
        // below.
        prefs.putInt("theme_id", 2);
        // Captured before resume so the expected cards use the same minute; a minute rollover
        // between the two would fail the test.
        Time time = now();
        controller.pause().resume();
        MainActivity main = controller.get();

        assertNull(main.findViewById(R.id.analog_clock));
        FlipClock clock = cardsShown(main);
        // Hours map to the 12-hour card number: 0 and 12 give 12, 13 gives 1, 9 gives 9.
        int hour = time.hour % 12 == 0 ? 12 : time.hour % 12;
        assertEquals(card(hour), color(clock.hourFlip));
        assertEquals(card(time.minute), color(clock.minuteFlip));
        assertTrue(main.findViewById(R.id.seek_bar) instanceof Theme2SettingSlider);

        // One minute of looper time followed by the tick must show minute (m + 1) % 60, e.g. 59
        // becomes 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK)); // the system's tick every minute
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(card((time.minute + 1) % 60), color(clock.minuteFlip));

        RuntimeEnvironment.setQualifiers("+land"); // turned: MainActivity handles it (configChanges)
        main.onConfigurationChanged(app.getResources().getConfiguration());
        // The landscape layout must contain layout_bg2.
        assertNotNull(main.findViewById(R.id.layout_bg2));
        cardsShown(main);
    }

    /** The flip clock, its hour and minute cards laid out at a card's size. */
    private static FlipClock cardsShown(MainActivity main) {
        // Runs pending layout first, then requires each card's image to be visible and taller than
        // half its width, that is, laid out at card size rather than collapsed.
        shadowOf(Looper.getMainLooper()).idle();
        FlipClock clock = (FlipClock) main.findViewById(R.id.clock_view);
        for (Flip flip : new Flip[] {clock.hourFlip, clock.minuteFlip}) {
            assertTrue(flip.staticImage.isShown() && flip.staticImage.getHeight() > flip.staticImage.getWidth() / 2);
        }
        return clock;
    }

    /** The colour of a card's (placeholder) image. */
    private static int color(Drawable card) {
        // Cards are compared by one pixel, so different card drawables must differ in their
        // top-left colour for these checks to tell them apart.
        return ((BitmapDrawable) card).getBitmap().getPixel(0, 0);
    }

    private static int color(Flip flip) {
        return color(flip.staticImage.getDrawable());
    }

    /**
     * Looks up the drawable by name, e.g. 5 gives flip_h_05; getIdentifier returns 0 for an
     * unknown name, and getDrawable then throws.
     */
    private int card(int number) {
        return color(app.getResources().getDrawable(app.getResources().getIdentifier(
                String.format("flip_h_%02d", number), "drawable", app.getPackageName())));
    }
}
