/*
 * Checks that the launcher screen moves on to the home screen in both network states. When online,
 * it polls the screen's elapsedTicks while the main looper runs. When offline, it advances the
 * looper clock instead.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void onlineOpensHomeAfterWaitingForTheInterstitial() throws Exception {
        App_launcher_activity splash = Robolectric.setupActivity(App_launcher_activity.class);
        // Nothing may be started by tick 5, so the wait is not cut short.
        Screens.waitFor(() -> splash.elapsedTicks >= 5);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.waitFor(() -> splash.elapsedTicks > 10);
        // Runs whatever the tick past 10 posted, so the started screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Start_page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void offlineOpensHomeAfterTwoSeconds() {
        // Must come before setup, so the screen starts with no active network.
        Screens.offline();
        App_launcher_activity splash = Robolectric.setupActivity(App_launcher_activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Brings the total to 2100 ms, just past the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Start_page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
