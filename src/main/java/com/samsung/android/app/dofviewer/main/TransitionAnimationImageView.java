/*
 * A view animation that resizes a view's layout height from a start value to a target value,
 * requesting a new layout on every frame. It reports that it changes bounds.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TransitionAnimationImageView extends Animation {

        View view;
        int startHeight;
        final int targetHeight;

        public TransitionAnimationImageView(View view, int targetHeight, int startHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = startHeight;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Height is interpolated linearly in interpolated time and truncated; for example,
            // start 100 and target 300 at 0.5 gives 200.
            int newHeight = (int) (this.startHeight + (this.targetHeight - this.startHeight) * interpolatedTime);
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }


}
