/*
 * Checks the screens fed by the promotion lists: the free apps grid and its links, the polling
 * that the free apps screen does while its list is empty, and the exit dialog built from the
 * second list. Each test starts the local feed server and waits for both AppData lists to fill
 * before any check. The server is stopped afterwards so the fixed port is free for the next test.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private HttpServer feeds;
    private Start_page home;

    @Before
    public void openHomeWithTheFeedsServed() throws Exception {
        feeds = FeedServer.start();
        home = Screens.open(Start_page.class, null);
        Screens.waitFor(() -> !AppData.apps.isEmpty() && !AppData.moreApps.isEmpty());
    }

    @After
    public void stopFeeds() {
        feeds.stop(0);
    }

    @Test
    public void freeAppsListsTheFeedLeavingOutInstalledAppsAndTapOpensTheLink() {
        home.findViewById(R.id.surya_start_freeapps).performClick();
        apps_free_Apps freeApps = Screens.follow(home, apps_free_Apps.class);
        // One second of main-looper time lets the grid bind its rows before their titles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = freeApps.findViewById(R.id.surya_freeapps_layout_grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.surya_free_apps_app_name)).getText().toString());
        }
        // the feed's "All Gods Photo Frames" is this app, installed, so it is left out
        assertEquals(Arrays.asList("Shiva Photo Frames", "Ganesha Photo Frames", "Hanuman Photo Frames"), titles);
        // Child 1 is the second listed app; tapping it must start an ACTION_VIEW intent for that
        // app's store page.
        grid.getChildAt(1).findViewById(R.id.surya_free_apps_rel).performClick();
        Intent view = shadowOf(freeApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.cyrito.ganeshaphotoframes", view.getDataString());
    }

    @Test
    public void leavingFreeAppsBeforeTheListArrivesStopsItsPolling() {
        // With the list cleared the screen has nothing to show, and its retryCount is sampled
        // after two seconds of looper time.
        AppData.apps.clear();
        ActivityController<apps_free_Apps> freeApps = Robolectric.buildActivity(apps_free_Apps.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int polls = freeApps.get().retryCount;
        freeApps.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds after destroy must add no retries; a poll still posted on the looper
        // would raise the count.
        assertEquals(polls, freeApps.get().retryCount);
    }

    @Test
    public void backOnlineShowsTheExitDialogWithTheBackFeedsFirstFourApps() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog's four title views in order; the expected titles are the first four
        // entries of the back feed, and the fourth image button opens the fourth app's page.
        int[] ids = {R.id.sur_txt1, R.id.sur_txt2, R.id.surtxt3, R.id.surtxt4};
        String[] titles = {"Krishna Photo Frames", "Durga Photo Frames", "Lakshmi Photo Frames", "Sai Baba Photo Frames"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        dialog.findViewById(R.id.surimg4).performClick();
        assertEquals("market://details?id=com.cyrito.saibabaphotoframes", shadowOf(home).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.exit).performClick();
        assertEquals(true, home.isFinishing());
    }
}
