/*
 * Checks the crop screen's Done button. A drag over the photo crops
 * PhotoFrameFragment.pickedBitmap to the marked box, and with no drag the 200 by 200 photo is
 * kept. Each test starts from a fresh 200 by 200 bitmap, set in the static field before the screen
 * opens, and both end by requiring the editor to start next.
 */
package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutterTest {
    private Surya_Cutter_Act cutter;

    @Before
    public void openTheCutterOnAKnownPhoto() {
        PhotoFrameFragment.pickedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cutter = Screens.open(Surya_Cutter_Act.class, null);
    }

    /**
     * Clicks Done and requires the editor to be the next activity started; the size checks after
     * it read the static field that the crop screen replaced.
     */
    private void pressDone() {
        cutter.findViewById(R.id.surya_cutter_done).performClick();
        assertEquals(App_Photo_Edit_Act.class.getName(), shadowOf(cutter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneCropsToTheMarkedPartOfThePhoto() {
        ImageView photo = cutter.findViewById(R.id.surya_cutter_img);
        // the square photo is fitted to the view's width and centred: 1.6 view pixels a bitmap pixel
        float scale = photo.getWidth() / 200f;
        // The space above the fitted photo: the 320-wide square photo is 320 high, so the rest of
        // the view's height splits evenly above and below it.
        float top = (photo.getHeight() - photo.getWidth()) / 2f;
        long now = SystemClock.uptimeMillis();
        // from above the photo (kept to its edge) to bitmap point (100, 60)
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, top - 30, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, top + 40, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100 * scale, top + 60 * scale, 0));
        pressDone();
        // With the start clamped to bitmap (0, 0) and the end at (100, 60), the crop is 100 wide
        // and 60 high.
        assertEquals(100, PhotoFrameFragment.pickedBitmap.getWidth());
        assertEquals(60, PhotoFrameFragment.pickedBitmap.getHeight());
    }

    @Test
    public void doneWithNothingMarkedKeepsTheWholePhoto() {
        pressDone();
        assertEquals(200, PhotoFrameFragment.pickedBitmap.getWidth());
        assertEquals(200, PhotoFrameFragment.pickedBitmap.getHeight());
    }
}
