/*
 * Lets a handle view be dragged within a circular area. A press starts a drag only inside the
 * circle, moves follow the finger while they stay inside, and release reports the handle's offset
 * from the circle's center. isDragging carries the gesture state between onTouch calls, and the
 * registered OnDragActionListener is told when a drag starts and ends.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class OnCircleDragTouchListener implements View.OnTouchListener {

    public View mView;

    public View mParent;
    public boolean isDragging;

    /**
     * Reset by initListener, so the next press calls updateBounds again.
     */
    public boolean isInitialized = false;
    public OnDragActionListener mOnDragActionListener;
    public View circle;
    /**
     * Only 1 and 3 change behavior, selecting the smaller circle in isInSideCircle when the device
     * is in portrait.
     */
    public int imageRotation;

    public OnCircleDragTouchListener(final View view, View circle, final View mParent, OnDragActionListener onDragActionListener) {
        initListener(view, circle, mParent);
        setOnDragActionListener(onDragActionListener);
    }

    private void onDragFinish(float x, float y) {
        if (mOnDragActionListener != null) {
            mOnDragActionListener.onDragEnd(x, y);
        }
        isDragging = false;
    }

    public void initListener(View view, View circle, View mParent) {
        this.mView = view;
        this.mParent = mParent;
        this.circle = circle;
        this.isDragging = false;
        this.isInitialized = false;
    }

    /**
     * Compares the raw touch point's distance from the circle view's center with half of radius,
     * which is the scaled circle size less the handle width; e.g. density 3 gives 768 px, a 60 px
     * handle leaves 708, so touches within 354 px count.
     */
    public boolean isInSideCircle(MotionEvent event) {
        double x = event.getRawX() - (circle.getX() + circle.getWidth() / 2.0f);
        double y = event.getRawY() - (circle.getY() + circle.getHeight() / 2.0f);
        float radius = 0.0f;
        if ((imageRotation == 1 || imageRotation == 3)
                && mParent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //Draggable circle diameter in land orientation
            radius = mParent.getResources().getDisplayMetrics().density * 192 - mView.getWidth();
        } else {
            radius = mParent.getResources().getDisplayMetrics().density * 256 - mView.getWidth(); //Draggable circle diameter in port orientation
        }
        return x * x + y * y <= (radius / 2) * (radius / 2);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        Log.v("action", "x: " + event.getAction());
        // Once a drag is under way, every event is consumed, including ones that neither move nor
        // end it.
        if (isDragging) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float x = mView.getX() - (circle.getX() + circle.getWidth() / 2.0f);
                    float y = mView.getY() - (circle.getY() + circle.getHeight() / 2.0f);

                    // Positive offsets are pushed out by the handle's width plus 5.
                    if (x > 0) {
                        x = x + (mView.getWidth() + 5.0f);
                    }
                    if (y > 0) {
                        y = y + (mView.getWidth() + 5.0f);
                    }
                    onDragFinish(x, y);
                    Log.v("dragball", "x: " + x + "y: " + y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves outside the circle are ignored, so the handle stays at its last
                    // position inside; duration 0 makes the jump immediate.
                    if (isInSideCircle(event)) {
                        mView.animate()
                                .x(event.getRawX() - (mView.getWidth() / 2.0f))
                                .y(event.getRawY() - (mView.getHeight() / 2.0f))
                                .setDuration(0)
                                .start();
                    }
            }
            return true;
        }

        // Returning false leaves any event that does not start a drag to other handlers.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !isInSideCircle(event)) {
            return false;
        }

        //check the view is moved or not
        if (event.getRawX() != mView.getX() || event.getRawY() != mView.getY()) {
            // The press puts the handle's top-left corner at the touch point, while the move case
            // centers it.
            mView.animate()
                    .x(event.getRawX())
                    .y(event.getRawY())
                    .setDuration(0)
                    .start();
        }

        isDragging = true;

        if (!isInitialized) {
            updateBounds();
        }

        if (mOnDragActionListener != null) {
            mOnDragActionListener.onDragStart(mView);
        }


        return true;
    }

    public void setOnDragActionListener(OnDragActionListener onDragActionListener) {
        this.mOnDragActionListener = onDragActionListener;
    }

    public void updateBounds() {
        updateViewBounds();
        this.isInitialized = true;
    }

    public void updateViewBounds() {

    }

    public interface OnDragActionListener {
        void onDragStart(View view);

        void onDragEnd(View view);

        void onDragEnd(float x, float y);
    }

}
