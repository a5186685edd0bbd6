/*
 * Opens the launcher activity with the feed server running, waits until the splash has started its
 * next screen, then opens that screen from the recorded intent and waits for both feed lists. It
 * prints each screen reached and the sizes of the lists. The server is stopped in finally, so the
 * fixed port is released even when an assertion or a wait fails.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the manifest's launcher, App_launcher_activity, in Robolectric
 *  (the app's host here), lets it go on from the splash, and prints the screen it reached. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        HttpServer feeds = FeedServer.start();
        try {
            Activity splash = Robolectric.setupActivity(App_launcher_activity.class);
            System.out.println("Splash screen: " + splash.getClass().getSimpleName());
            // peek leaves the intent queued so that the get below can take it.
            Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash opened no screen", next);
            Activity home = Screens.open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            Screens.waitFor(() -> !AppData.apps.isEmpty() && !AppData.moreApps.isEmpty());
            System.out.println("Screen reached: " + home.getClass().getSimpleName() + " (home screen; free apps feed: "
                    + AppData.apps.size() + " apps, exit dialog feed: " + AppData.moreApps.size() + " apps)");
        } finally {
            feeds.stop(0);
        }
    }
}
