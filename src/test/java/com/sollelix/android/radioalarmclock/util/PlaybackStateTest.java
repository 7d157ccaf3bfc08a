package com.sollelix.android.radioalarmclock.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTest {

    @After
    public void tearDown() {
        PlaybackState.getInstance().setSleepTimerRunning(false);
    }

    @Test
    public void everyReaderFollowsTheOneSleepTimerFlag() {
        PlaybackState state = PlaybackState.getInstance();
        assertSame(state, PlaybackState.getInstance());

        state.setSleepTimerRunning(true);
        assertTrue(state.isTimerRunning());
        assertTrue(state.isPlaying());
        assertTrue(state.isEnabled());

        state.setSleepTimerRunning(false);
        assertFalse(state.isTimerRunning());
        assertFalse(state.isPlaying());
        assertFalse(state.isEnabled());
    }
}
