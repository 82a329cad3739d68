/*
 * Turns touch events on a view into swipe and tap callbacks. onTouch feeds every event to a
 * GestureDetector, whose inner listener sorts flings by their dominant axis and reports single
 * taps with their position. The five hook methods are empty, so a subclass overrides only the ones
 * it needs.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * <code>OnSwipeTouchListener</code> handle touch gesture inside DOFViewer
 * and calls specific call back for a touch gesture.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onChangeFocus(int x, int y) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so the view consumes the event whenever the gesture
        // listener returns true.
        return gestureDetector.onTouchEvent(event);
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel in pixels and minimum speed in pixels per second for a fling to count as
         * a swipe.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true from onDown keeps the detector tracking the gesture, so the later
            // fling and tap callbacks can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis. For example, diffX -150, diffY 30 and vX
                // -800 pass both thresholds and call onSwipeLeft. A fling below either threshold
                // returns false.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(vX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(vY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // Any exception while reading the events is printed, and the fling is reported as
                // unhandled.
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent motionEvent) {

        }

        @Override
        public void onShowPress(final MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {
            // Coordinates are truncated to whole pixels in the touched view's own coordinate
            // space.
            onChangeFocus((int) motionEvent.getX(), (int) motionEvent.getY());
            return true;
        }
    }
}
