/*
 * Ties the end of one animation to the start of a repeat animation. When the animation ends, the
 * listener is asked to start the stored repeat animation, unless the clicked flag was set.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.animation.Animation;

public class CustomAnimationListener implements Animation.AnimationListener {
    Animation lightingRepeatAnimation;
    boolean mIsLightingButtonClicked;
    IOnLightingButtonClickListener mListener;

    public CustomAnimationListener(Animation lightingRepeatAnimation, boolean isLightingButtonClicked,
                                   IOnLightingButtonClickListener listener) {
        this.lightingRepeatAnimation = lightingRepeatAnimation;
        mIsLightingButtonClicked = isLightingButtonClicked;
        mListener = listener;
    }

    public void onAnimationStart(Animation animation) {}

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationEnd(Animation animation) {
        // The flag is read from this field when the animation ends. It is set in the constructor,
        // and because it is package-visible, other code can change it before the end.
        if (!mIsLightingButtonClicked) {
            mListener.startAnimationForLightingButton(lightingRepeatAnimation);
        }
    }

    public interface IOnLightingButtonClickListener {
        void startAnimationForLightingButton(Animation animation);
    }
}
