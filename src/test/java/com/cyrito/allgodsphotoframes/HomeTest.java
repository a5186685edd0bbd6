/*
 * Tests the home screen's buttons online and offline, its offline back dialog and its storage
 * permission request. Online, the rate, share and more buttons each start an outward intent.
 * Offline, those three and the free apps button each show a no-internet dialog instead, and back
 * shows a thanks dialog whose exit button finishes the screen.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Start_page home() {
        return Screens.open(Start_page.class, null);
    }

    @Test
    public void startOpensTheFramesGallery() {
        Start_page home = home();
        home.findViewById(R.id.surya_start_start).performClick();
        Screens.follow(home, Main_Frames_Act.class);
    }

    @Test
    public void rateShareAndMoreStartTheirIntentsOnline() {
        Start_page home = home();
        home.findViewById(R.id.surya_start_rate).performClick();
        assertEquals("market://details?id=com.cyrito.allgodsphotoframes", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.surya_start_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser as EXTRA_INTENT; only its ending, the package
        // id, is checked, so the wording before it can change.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.cyrito.allgodsphotoframes"));
        home.findViewById(R.id.surya_start_more).performClick();
        assertEquals("market://search?q=pub:Example+Studio", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheOnlineButtonsShowTheNoInternetDialog() {
        // Offline is set before the screen opens, and that one screen serves all four clicks
        // below.
        Screens.offline();
        Start_page home = home();
        for (int id : new int[]{R.id.surya_start_rate, R.id.surya_start_share, R.id.surya_start_more, R.id.surya_start_freeapps}) {
            home.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("No Internet Connection!",
                    ((TextView) dialog.findViewById(R.id.surya_nointernet_layout_txt_title)).getText().toString());
            // Each dialog is closed before the next button is clicked, so getLatestDialog reads
            // the one just shown.
            dialog.findViewById(R.id.surya_nointernet_layout_btn_exit).performClick();
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void offlineBackShowsThanksDialogAndExitFinishes() {
        Screens.offline();
        Start_page home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for installing !",
                ((TextView) dialog.findViewById(R.id.surya_applicationlayoutexit_txt)).getText().toString());
        dialog.findViewById(R.id.surya_applicationlayoutexit_btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedStoragePermissionShowsTheAlert() {
        Start_page home = home();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 0 with a denied result plays the user refusing the prompt.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage Permission Required..!", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons deliver their clicks through a handler message, so the looper is
        // idled before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
