/*
 * Tests the saved-image preview's delete, set wallpaper, share and home buttons. Before each test
 * a 60 by 80 JPEG is written into the app folder on external storage, named in the same six-digit
 * form the editor's saves use. Every test opens the preview with that file's absolute path in the
 * surya_path extra.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private File image;

    @Before
    public void saveAnImage() throws Exception {
        image = new File(Environment.getExternalStorageDirectory(), "All Gods Photo Frames/Image-101226_120000.jpg");
        // The app folder is made first, since ImageIO cannot write into a missing directory.
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", image);
    }

    private Display_Image_activity preview() {
        return Screens.open(Display_Image_activity.class,
                new Intent().putExtra("surya_path", image.getAbsolutePath()));
    }

    private String dialogTitle(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void deleteAsksThenRemovesTheFile() {
        Display_Image_activity preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_delete).performClick();
        assertEquals("Are you Sure You Want to delete this image?", dialogTitle(R.id.surya_confirm_dialog_txt_title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must leave the file in place; only the exit button of a second confirm deletes it
        // and closes the preview.
        dialog.findViewById(R.id.surya_confirm_dialog_btn_cancel).performClick();
        assertTrue(image.exists());
        preview.findViewById(R.id.Surya_image_preview_layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.surya_confirm_dialog_btn_exit).performClick();
        assertFalse(image.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void setWallpaperSetsTheImage() {
        Display_Image_activity preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_setwall).performClick();
        // The shadow WallpaperManager keeps the bitmap set for the system screen; a non-null one
        // shows that the image reached it.
        assertNotNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("wallpaper Updated", ShadowToast.getTextOfLatestToast());
        // an image that cannot be decoded sets nothing and does not crash
        image.delete();
        // With invalid data disallowed, decoding the deleted path yields no bitmap, so the second
        // press meets an image it cannot use.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on Android: no bitmap from it
        preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_setwall).performClick();
        // Still one toast: the failed press shows none of its own, so only the first press's
        // message was ever shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareStartsAChooserWithTheImageOnlineAndShowsTheDialogOffline() {
        Display_Image_activity preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file URI, and the
        // image's folder and name are at the end of its path.
        assertEquals("com.cyrito.allgodsphotoframes.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/All Gods Photo Frames/Image-101226_120000.jpg"));
        // Offline, a freshly opened preview answers share with a no-internet dialog whose title
        // differs from the home screen's.
        Screens.offline();
        preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_share).performClick();
        assertEquals("No Internet!", dialogTitle(R.id.surya_nointernet_layout_txt_title));
    }

    @Test
    public void homeOpensTheHomeScreen() {
        Display_Image_activity preview = preview();
        preview.findViewById(R.id.Surya_image_preview_layout_home).performClick();
        assertTrue(preview.isFinishing());
        // Home finishes the preview and starts the home screen as a new activity.
        assertEquals(Start_page.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
