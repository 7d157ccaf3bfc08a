/*
 * Checks the static play-state readers of RadioAlarmApplication against each radio state, and that
 * the request parameters it builds carry the default locale's language and country.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioAlarmApplicationTest {

    @After
    public void tearDown() {
        // The radio state is static and outlives the test, so it is put back to stopped (0) for
        // the next one.
        RadioAlarmApplication.setRadioState(0);
    }

    private static String readers() {
        // Joins the seven readers into one string in three groups: the two connecting readers, the
        // three playing and stream readers, and the two radio readers.
        return "" + RadioAlarmApplication.isStateConnecting() + RadioAlarmApplication.isConnecting() + " "
                + RadioAlarmApplication.isStatePlaying() + RadioAlarmApplication.isPlaying()
                + RadioAlarmApplication.isStreamActive() + " "
                + RadioAlarmApplication.isRadioPlaying() + RadioAlarmApplication.isRadioActive();
    }

    @Test
    public void everyReaderFollowsThePlayState() {
        RadioAlarmApplication.setRadioState(1); // connecting
        // In state 1 only the connecting and radio readers hold; the radio readers are true for
        // both 1 and 2.
        assertEquals("truetrue falsefalsefalse truetrue", readers());

        RadioAlarmApplication.setRadioState(2); // playing
        assertEquals("falsefalse truetruetrue truetrue", readers());

        RadioAlarmApplication.setRadioState(0); // stopped
        assertEquals("falsefalse falsefalsefalse falsefalse", readers());
    }

    @Test
    public void queryParametersFollowTheDeviceLocale() {
        Locale saved = Locale.getDefault();
        // The default locale is global to the JVM, so it is restored in finally; buildQueryParams
        // reads it when called, giving ja and JP for Japan.
        Locale.setDefault(Locale.JAPAN);
        try {
            ((RadioAlarmApplication) RuntimeEnvironment.getApplication()).buildQueryParams();
            assertTrue(RadioAlarmApplication.requestParams,
                    RadioAlarmApplication.requestParams.contains("&language=ja&country=JP"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
