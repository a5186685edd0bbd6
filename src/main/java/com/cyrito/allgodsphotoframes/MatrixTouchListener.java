/*
 * Moves, pinch-scales and rotates an ImageView's picture by editing a Matrix and applying it after
 * every event. The first finger snapshots the matrix and starts drag mode, and a second finger
 * more than 10 px away snapshots it again and switches to zoom mode. Each move rebuilds the matrix
 * from the snapshot plus the gesture's total change. Both matrices are static, so every instance
 * shares one transform and it carries over between gestures. A quick tap instead resets the matrix
 * and jumps the picture to the tap point.
 */
package com.cyrito.allgodsphotoframes;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class MatrixTouchListener implements View.OnTouchListener {

    ImageView imageView;
    public static Matrix touchMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; every move sets touchMatrix back to it before adding
     * the change, so changes from successive events never compound.
     */
    public static Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startDistance = 1f;
    float rotation = 0f;
    float[] lastCoords = null;
    float startAngle = 0f;
    int modeNone = 0;
    int modeDrag = 1;
    int modeZoom = 2;
    int mode = modeNone;
    long downTime;
    long upTime;
    float downX;
    float downY;

    public MatrixTouchListener() {

    }


    /**
     * Angle of the line from the second pointer to the first, in degrees between -180 and 180;
     * pointers at (300,100) and (100,100) give atan2(0, 200) = 0.
     */
    private float calculateAngle(MotionEvent motionEvent) {
        deltaX = (motionEvent.getX(0) - motionEvent.getX(1));
        deltaY = (motionEvent.getY(0) - motionEvent.getY(1));
        angle = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(angle);
    }

    private void calculateMidPoint(PointF pointF, MotionEvent motionEvent) {
        float x = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
        float y = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
        pointF.set(x, y);
    }

    double deltaX;
    double deltaY;
    double angle;

    @SuppressLint("FloatMath")
    private float calculateDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    int pointerIndex;
    StringBuilder log;
    int action;
    int actionMasked;

    @Override
    public boolean onTouch(View v, MotionEvent moveEvent) {
        imageView = (ImageView) v;
        App_Photo_Edit_Act.hideFrames();

        log = new StringBuilder();
        action = moveEvent.getAction();
        actionMasked = action & MotionEvent.ACTION_MASK;
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN || actionMasked == MotionEvent.ACTION_POINTER_UP) {
            log.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            log.append(")");
        }
        log.append("[");
        for (pointerIndex = 0; pointerIndex < moveEvent.getPointerCount(); ++pointerIndex) {
            log.append("#").append(pointerIndex);
            log.append("(pid ").append(moveEvent.getPointerId(pointerIndex));
            log.append(")=").append((int) moveEvent.getX(pointerIndex));
            log.append(",").append((int) moveEvent.getY(pointerIndex));
            if (pointerIndex + 1 < moveEvent.getPointerCount())
                log.append(";");

        }
        log.append("]");

        switch (moveEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = moveEvent.getX();
                downY = moveEvent.getY();
                downTime = System.currentTimeMillis();


                // Snapshot the matrix so drag offsets are measured from where the finger went
                // down.
                savedMatrix.set(touchMatrix);
                startPoint.set(moveEvent.getX(), moveEvent.getY());
                mode = modeDrag;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = calculateDistance(moveEvent);
                // Fingers 10 px apart or closer stay in drag mode, so the scale ratio below is
                // never divided by a spacing of 10 px or less.
                if (startDistance > 10f) {
                    savedMatrix.set(touchMatrix);
                    calculateMidPoint(midPoint, moveEvent);
                    mode = modeZoom;
                }
                // A non-null lastCoords is what turns on rotation during zoom moves; any finger
                // lift clears it again.
                lastCoords = new float[4];
                lastCoords[0] = moveEvent.getX(0);
                lastCoords[1] = moveEvent.getX(1);
                lastCoords[2] = moveEvent.getY(0);
                lastCoords[3] = moveEvent.getY(1);
                startAngle = calculateAngle(moveEvent);
                break;

            // The deprecated constant equals ACTION_POINTER_UP, so lifting any extra finger ends
            // the gesture just like the last lift, and the tap test below measures from the first
            // finger's down time.
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_UP:
                lastCoords = null;

                upTime = System.currentTimeMillis();
                // a short tap moves the image to the tap point
                if (upTime - downTime < 300) {
                    // Resetting drops any scale and rotation; a tap at (500, 700) with screenWidth
                    // 1080 moves the picture's origin to (365, 565).
                    touchMatrix.reset();
                    touchMatrix.postTranslate(downX - App_Photo_Edit_Act.screenWidth / 8, downY - App_Photo_Edit_Act.screenWidth / 8);
                }

                mode = modeNone;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == modeDrag) {
                    touchMatrix.set(savedMatrix);
                    touchMatrix.postTranslate(moveEvent.getX() - startPoint.x, moveEvent.getY() - startPoint.y);
                } else if (mode == modeZoom) {
                    float newDistance = calculateDistance(moveEvent);
                    if (newDistance > 10f) {
                        touchMatrix.set(savedMatrix);
                        // Spacing that grows from 200 px to 300 px gives a scale of 1.5 about the
                        // starting midpoint.
                        float scale = newDistance / startDistance;
                        touchMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    if (lastCoords != null) {
                        rotation = calculateAngle(moveEvent);
                        // Rotation is the total change in angle since the second finger landed,
                        // and it pivots on the view's centre rather than on the finger midpoint.
                        float r = rotation - startAngle;
                        touchMatrix.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        imageView.setImageMatrix(touchMatrix);
        // Consuming every event, ACTION_DOWN included, keeps the later move and up events coming
        // to this listener.
        return true;
    }
}
