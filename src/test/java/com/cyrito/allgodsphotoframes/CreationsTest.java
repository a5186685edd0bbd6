/*
 * Drives the saved-images list end to end: two saves from the editor make two files, the home
 * screen's creations button opens the list, and deleting one through the preview leaves one. The
 * second test opens the list with nothing saved. The editor reads the photo from
 * PhotoFrameFragment's static pickedBitmap, so that field is set before the editor opens.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Test
    public void savedImagesAreListedAndADeletedOneLeaves() throws Exception {
        // Installed before either save; EditorTest reads the rows this store records after a save.
        Screens.LegacyMediaStore.install();
        PhotoFrameFragment.pickedBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        App_Photo_Edit_Act editor = Screens.open(App_Photo_Edit_Act.class, null);
        editor.findViewById(R.id.surya_photoframe_edit_save).performClick();
        Thread.sleep(1100); // the file name holds the second of the save
        editor.findViewById(R.id.surya_photoframe_edit_save).performClick();

        Start_page home = Screens.open(Start_page.class, null);
        home.findViewById(R.id.surya_start_creation).performClick();
        my_Creations_Act creations = Screens.follow(home, my_Creations_Act.class);
        RecyclerView grid = creations.findViewById(R.id.surya_creations_recycler);
        // Gives the main looper 100 ms so the grid lays out its rows before they are counted; the
        // same wait after the delete lets the list show the change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, grid.getChildCount());

        Screens.tapItem(grid, 1);
        Display_Image_activity preview = Screens.follow(creations, Display_Image_activity.class);
        File shown = new File(preview.getIntent().getStringExtra("surya_path"));
        preview.findViewById(R.id.Surya_image_preview_layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.surya_confirm_dialog_btn_exit).performClick();
        // The file is already gone right after the confirm click, before any idling; only the grid
        // count waits for the idle below.
        assertFalse(shown.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void withNothingSavedTheListIsEmpty() {
        my_Creations_Act creations = Screens.open(my_Creations_Act.class, null);
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.surya_creations_recycler)).getAdapter().getItemCount());
    }
}
