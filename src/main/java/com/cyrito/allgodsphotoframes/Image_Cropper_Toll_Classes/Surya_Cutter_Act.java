/*
 * Lets the user crop the bitmap held in PhotoFrameFragment.pickedBitmap. Dragging over the shown
 * image draws a marker rectangle. The done button maps that rectangle from view to bitmap
 * coordinates, replaces pickedBitmap with the cut part, then opens App_Photo_Edit_Act and closes.
 * The static field is both input and output, so it must be set before this activity starts.
 */
package com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrito.allgodsphotoframes.App_Photo_Edit_Act;
import com.cyrito.allgodsphotoframes.PhotoFrameFragment;
import com.cyrito.allgodsphotoframes.R;

public class Surya_Cutter_Act extends AppCompatActivity {

    ImageView cutterImage;
    View markView;
    Bitmap sourceBitmap;
    /**
     * In view coordinates; it stays null until the first drag, and then done leaves the bitmap
     * uncut.
     */
    RectF markedRect;
    /**
     * Where the current drag began, kept so each later move event can rebuild the rectangle from
     * it.
     */
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutter_layout);

        sourceBitmap = PhotoFrameFragment.pickedBitmap;
        cutterImage = (ImageView) findViewById(R.id.surya_cutter_img);
        cutterImage.setImageBitmap(sourceBitmap);
        markView = findViewById(R.id.surya_cutter_mark);

        // dragging over the photo marks the part to keep
        cutterImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                } else {
                    // Min and max keep the rectangle valid whichever way the drag runs; e.g. start
                    // (200,50) with the finger at (80,150) gives left 80, top 50, right 200,
                    // bottom 150.
                    markedRect = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                            Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                    markView.setX(markedRect.left);
                    markView.setY(markedRect.top);
                    // Sizes set through the layout params only take effect after the requestLayout
                    // below.
                    markView.getLayoutParams().width = (int) markedRect.width();
                    markView.getLayoutParams().height = (int) markedRect.height();
                    markView.requestLayout();
                    markView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        findViewById(R.id.surya_cutter_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap without movement leaves a zero-size rectangle, which isEmpty rejects, so
                // nothing is cut.
                if (markedRect != null && !markedRect.isEmpty()) {
                    // from the view's coordinates to the bitmap's
                    Matrix inverse = new Matrix();
                    // The image matrix maps bitmap pixels onto the view, so its inverse maps the
                    // marked view rectangle back to pixels; e.g. with the image scaled by 2, a
                    // marked width of 100 covers 50 bitmap pixels.
                    cutterImage.getImageMatrix().invert(inverse);
                    RectF part = new RectF(markedRect);
                    inverse.mapRect(part);
                    Rect cropRect = new Rect();
                    part.round(cropRect);
                    // intersect clips the rectangle to the bitmap and returns false when they
                    // don't overlap, so createBitmap only gets in-range bounds.
                    if (cropRect.intersect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight())) {
                        PhotoFrameFragment.pickedBitmap = Bitmap.createBitmap(sourceBitmap,
                                cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                    }
                }
                // The editor opens whether or not a cut was made.
                startActivity(new Intent(Surya_Cutter_Act.this, App_Photo_Edit_Act.class));
                finish();
            }
        });
    }
}
