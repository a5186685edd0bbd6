/*
 * Exercises the photo editor, opened on a 120 by 90 picked bitmap with frame index 4 selected: the
 * frame strip, touch moves of the photo, saving, the gallery and rate buttons, and the back
 * confirmation. The picked bitmap and the frame index are static fields, so @Before sets both
 * before each test opens the editor. Touch tests read their results back from the image view's
 * matrix, and save tests read files on the emulated external storage.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private App_Photo_Edit_Act editor;

    @Before
    public void openTheEditorOnAPickedPhoto() {
        PhotoFrameFragment.pickedBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        AppData.selectedIndex = 4;
        editor = Screens.open(App_Photo_Edit_Act.class, null);
    }

    /**
     * Returns the drawable resource id the frame image was built from, so that it can be compared
     * with an R.drawable constant.
     */
    private int frameShown() {
        ImageView frame = editor.findViewById(R.id.surya_photoframe_edit_selected_frame_img);
        return shadowOf(frame.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFrameStripShowsHidesAndChangesTheFrame() {
        // Index 4 shows god5, so frame indexes count from zero while the drawable names count from
        // one; tapping item 2 below likewise shows god3.
        assertEquals(R.drawable.god5, frameShown());
        RecyclerView strip = editor.findViewById(R.id.surya_photoframe_edit_frames_recycler);
        View frameButton = editor.findViewById(R.id.surya_photoframe_edit_frame);
        // The frame button toggles the strip: the first click shows it, the second hides it, and
        // the third shows it again so that an item can be tapped.
        frameButton.performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        frameButton.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        frameButton.performClick();
        assertEquals(20, strip.getAdapter().getItemCount());
        Screens.tapItem(strip, 2);
        assertEquals(R.drawable.god3, frameShown());
        assertEquals(View.GONE, strip.getVisibility());
    }

    /**
     * Builds one MotionEvent with a pointer for each x, y pair in xy, with ids 0, 1 and so on in
     * order; an odd trailing value is ignored. Down time and event time are both the current
     * uptime.
     */
    private static MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragPinchRotateAndTapMoveThePhoto() {
        ImageView photo = editor.findViewById(R.id.surya_photoframe_edit_selected_img);
        // touchMatrix is static, so resetting it keeps the expected values free of earlier
        // touches.
        MatrixTouchListener.touchMatrix.reset();
        float[] values = new float[9];
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 40, 30));
        photo.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01);
        // two fingers moving apart zoom in; turning them rotates
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        photo.dispatchTouchEvent(fingers(secondDown, 100, 100, 200, 100));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        photo.getImageMatrix().getValues(values);
        // The fingers go from 100 apart to 200 apart, so the scale doubles to 2.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01);
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        photo.getImageMatrix().getValues(values);
        // Swinging the second finger from (300, 100) to (100, 300) keeps the 200 spread but turns
        // the line between the fingers by 90 degrees. The matrix becomes a rotation at scale 2:
        // cosine 0 leaves MSCALE_X at 0, and sine 1 puts 2 in the skew slot, with a sign set by
        // the direction of the turn.
        assertEquals(0f, values[Matrix.MSCALE_X], 0.01);
        assertEquals(2f, Math.abs(values[Matrix.MSKEW_X]), 0.01);
        // a short tap moves the photo to the tap point
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 200));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 200));
        photo.getImageMatrix().getValues(values);
        // A down and an up at the same point with no move counts as a tap; the translation lands
        // 40, from 320 / 8, short of (100, 200) on each axis.
        assertEquals(100f - 320 / 8, values[Matrix.MTRANS_X], 0.01);
        assertEquals(200f - 320 / 8, values[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void saveWritesTheImageIntoTheAppFolderAndOpensThePreview() {
        Screens.LegacyMediaStore.install();
        editor.findViewById(R.id.surya_photoframe_edit_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "All Gods Photo Frames").listFiles();
        assertEquals(1, saved.length);
        // Six digits, an underscore and six digits: the name carries the save time down to the
        // second, which is why CreationsTest waits between saves.
        assertTrue(saved[0].getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        assertTrue(saved[0].length() > 0);
        // The editor's stream field must be closed once the save returns.
        assertFalse(editor.outputStream.getChannel().isOpen());
        assertEquals(saved[0].getAbsolutePath(), Screens.LegacyMediaStore.inserted.get(0).getAsString(MediaStore.MediaColumns.DATA));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(Display_Image_activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), preview.getStringExtra("surya_path"));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoPreview() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "All Gods Photo Frames");
        // Deleting the folder must succeed, so it already exists while the editor is open; a plain
        // file put in its place then blocks the save from writing into it.
        assertTrue(folder.delete() && folder.createNewFile());
        editor.findViewById(R.id.surya_photoframe_edit_save).performClick();
        assertEquals("not saved", ShadowToast.getTextOfLatestToast());
        // A failed save starts no activity, so the preview never opens on a file that was not
        // written.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void galleryAndRateButtonsOpenTheirScreens() {
        editor.findViewById(R.id.surya_photoframe_edit_pic).performClick();
        assertEquals(Main_Frames_Act.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.findViewById(R.id.surya_photoframe_edit_rating).performClick();
        assertEquals("market://details?id=com.cyrito.allgodsphotoframes", shadowOf(editor).getNextStartedActivity().getDataString());
        // After going offline the editor is reopened, and the same rate button must show the
        // no-internet dialog instead of starting an intent.
        Screens.offline();
        editor = Screens.open(App_Photo_Edit_Act.class, null);
        editor.findViewById(R.id.surya_photoframe_edit_rating).performClick();
        assertEquals("No Internet Connection!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.surya_nointernet_layout_txt_title)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure you want to leave this page",
                ((TextView) dialog.findViewById(R.id.surya_confirm_dialog_txt_title)).getText().toString());
        dialog.findViewById(R.id.surya_confirm_dialog_btn_cancel).performClick();
        // Cancel only closes the dialog; the editor keeps running.
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.surya_confirm_dialog_btn_exit).performClick();
        assertTrue(editor.isFinishing());
    }
}
