/*
 * A SeekBar shown vertically with its maximum at the top. Measure and size callbacks swap width
 * and height, and drawing rotates the canvas. Touches map the vertical position straight to
 * progress. Lifting or cancelling a touch reports to an OnStopTrackingTouch listener set through
 * setOnStopTrackingTouch.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    /**
     * May be unset; the NullPointerException from calling it then is caught and printed.
     */
    OnStopTrackingTouch onStopTrackingTouch;

    public void setOnStopTrackingTouch(OnStopTrackingTouch onStopTrackingTouch) {
        this.onStopTrackingTouch = onStopTrackingTouch;
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Draw the horizontal bar rotated to a vertical orientation
        canvas.rotate(-90.0F);
        // After the -90 degree rotation the bar lies above the view. Shifting by minus the height
        // brings it back into the visible area.
        canvas.translate(-getHeight(), 0.0F);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result so the long axis is vertical.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes height and width swapped, so the superclass lays out its track along the vertical
        // length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // Action codes are the MotionEvent values: 0 down, 1 up, 2 move, 3 cancel. Any other
            // action is consumed without change.
            case 0:
                // Progress is max minus max*y/height. With max 100, height 400 and y 100 that
                // gives 100 - 25 = 75, so the top is max and the bottom is 0.
                setProgress(getMax() - ((int) ((((float) getMax()) * event.getY()) / ((float) getHeight()))));
                return true;
            case 1:
            case 3: {
                try {
                    onStopTrackingTouch.onStopTrackingTouch(this);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case 2:
                setProgress(getMax() - ((int) ((((float) getMax()) * event.getY()) / ((float) getHeight()))));
                return true;
        }
        return true;

    }

    public interface OnStopTrackingTouch {
        void onStopTrackingTouch(SeekBar seekBar);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size callback after each change, so the superclass repositions its
        // track and thumb for the rotated bar.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
