/*
 * Tests the frames gallery: it asks for storage permission and shows no frames until that is
 * granted, it lists twenty frames on each visit, and after a frame is tapped it sends a photo from
 * the gallery picker or the camera into the crop screen. The photo tests write a real image with
 * ImageIO to the emulated external storage and return it as the activity result. They then expect
 * the crop screen to start, with CropSource.imageUri pointing at that file and the picked bitmap
 * decoded.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes.CropSource;
import com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    private Main_Frames_Act openGallery() {
        return Screens.open(Main_Frames_Act.class, null);
    }

    private RecyclerView grid(Main_Frames_Act gallery) {
        return gallery.findViewById(R.id.surya_framelayout_card_recycler);
    }

    @Test
    public void withoutStoragePermissionItAsksAndShowsNoFramesUntilGranted() {
        Main_Frames_Act gallery = openGallery();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant the pager has no adapter at all; the granted result gives it one page.
        assertNull(((ViewPager) gallery.findViewById(R.id.surya_mainframes_pager)).getAdapter());
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.surya_mainframes_pager)).getAdapter().getCount());
    }

    @Test
    public void grantedTheGridHoldsTheTwentyFramesOnEveryVisit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first visit is finished and the gallery is opened again, so a list that grew with
        // each opening would count past 20 here.
        openGallery().finish();
        assertEquals(20, grid(openGallery()).getAdapter().getItemCount());
    }

    @Test
    public void tapAFrameThenPickFromTheGalleryOpensTheCutter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main_Frames_Act gallery = openGallery();
        Screens.tapItem(grid(gallery), 3);
        // Tapping index 3 stores 3 as the selected frame before the source dialog appears.
        assertEquals(3, AppData.selectedIndex);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.takeimagefrom_layout_camera));
        assertNotNull(dialog.findViewById(R.id.takeimagefrom_layout_cancelimage));
        dialog.findViewById(R.id.takeimagefrom_layout_galler).performClick();
        assertTrue(!dialog.isShowing());
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(Environment.getExternalStorageDirectory(), "picked.png");
        // A 40 by 30 PNG is written to real disk so that the result's file URI decodes into a
        // bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.fromFile(photo);
        // Returns the pick intent with RESULT_OK and the file URI as its data, as a gallery app
        // would.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(Surya_Cutter_Act.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(picked, CropSource.imageUri);
        assertNotNull(PhotoFrameFragment.pickedBitmap);
    }

    @Test
    public void aCameraShotOpensTheCutterWithThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // The default category lets an implicit ACTION_IMAGE_CAPTURE intent resolve to the camera
        // activity registered below.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        Main_Frames_Act gallery = openGallery();
        Screens.tapItem(grid(gallery), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.takeimagefrom_layout_camera).performClick();
        Intent shot = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent carries a content URI under the app's provider, and the file it names
        // on disk is written next.
        assertEquals("content://com.cyrito.allgodsphotoframes.provider/external_files/photoframe.jpg", output.toString());

        File photo = new File(Environment.getExternalStorageDirectory(), "photoframe.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PhotoFrameFragment.photoFile = null; // as when Android killed the app while the camera was open
        // The result intent is null, as a camera given EXTRA_OUTPUT may return, so the photo must
        // be found by its fixed name, without result data or photoFile.
        shadowOf(gallery).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(Surya_Cutter_Act.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), CropSource.imageUri);
        assertNotNull(PhotoFrameFragment.pickedBitmap);
    }
}
