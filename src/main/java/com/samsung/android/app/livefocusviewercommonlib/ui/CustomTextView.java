/*
 * Text view that can replay a 500 ms fade from half to full opacity and can draw an outline-like
 * glow using a text shadow with zero offset.
 */
package com.samsung.android.app.livefocusviewercommonlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class CustomTextView extends TextView {
    static final String TAG = "DOFV_CustomTextView";

    private int mStrokeColor;
    private int mStrokeWidth;

    private AlphaAnimation mAnimation;

    public CustomTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initAnim();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnim();
    }

    public CustomTextView(Context context) {
        super(context);
        initAnim();
    }

    private void initAnim() {
        mAnimation = new AlphaAnimation(0.5f, 1.0f);
        mAnimation.setDuration(500);
    }

    /**
     * Clearing first means a call made during a running fade restarts it from 0.5 opacity.
     */
    public void performAnimation() {
        clearAnimation();
        startAnimation(mAnimation);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }
    /**
     * The shadow uses the stroke colour held at this moment, so setStrokeColor must come first,
     * and changing the colour alone does not update the shadow. A width of 4 gives a blur radius
     * of 4 centred on the glyphs.
     */
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;

        setShadowLayer(mStrokeWidth, 0, 0, mStrokeColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw");
        super.onDraw(canvas);
    }

    // Leave alpha handling to the default view rendering
    @Override
    public boolean onSetAlpha(int alpha) {
        return false;
    }
}
