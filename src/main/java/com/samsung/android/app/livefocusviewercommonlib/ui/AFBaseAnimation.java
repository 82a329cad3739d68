/*
 * Shows a focus-base image centred on a touch point, pulses it from 1.1 to 1.0 scale over 200 ms,
 * and hides it 100 ms after the pulse ends. setTouchPos positions and shows the view, then starts
 * the pulse. The end of the X-scale animator posts a delayed hide message to the view's own
 * Handler. A new touch cancels any pending hide and detaches the listener from the previous
 * animator, so only the latest pulse can hide the view.
 */
package com.samsung.android.app.livefocusviewercommonlib.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

public class AFBaseAnimation extends ImageView {

    private final static String TAG = "DOFV_AFBaseAnimation";

    private Context mContext;
    private Bitmap baseImg = null;
    private int baseImgWidth = 0;
    private int baseImgHeight = 0;

    private static final int HIDE_BASE_ANIMATION = 1;
    private Handler mHandler;
    private ObjectAnimator mScaleXAnim = null;

    public class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            AFBaseAnimation.getAnimHandler(AFBaseAnimation.this).sendEmptyMessageDelayed(HIDE_BASE_ANIMATION, 100);
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }
    }

    public static Handler getAnimHandler(AFBaseAnimation view) {
        return view.mHandler;
    }

    public AFBaseAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HIDE_BASE_ANIMATION:
                        setVisibility(GONE);
                        break;
                }
            }
        };
        mContext = context;
        init();
    }

    /**
     * The bitmap is decoded once at construction, and its size is used to centre the view on each
     * touch.
     */
    private void init() {
        baseImg = Utils.decodeResource(getResources(), R.drawable.camera_af_base, mContext);
        baseImgWidth = baseImg.getWidth();
        baseImgHeight = baseImg.getHeight();
    }

    public int getBaseImgHeight() {
        return baseImgHeight;
    }

    public int getBaseImgWidth() {
        return baseImgWidth;
    }

    public void setAnimation(float x, float y) {
        ObjectAnimator sx = ObjectAnimator.ofFloat(this, "scaleX", 1.1f, 1.0f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(this, "scaleY", 1.1f, 1.0f);
        if (mScaleXAnim != null) {
            mScaleXAnim.removeAllListeners();
        }
        mScaleXAnim = sx;
        sx.addListener(new AnimListener());
        sx.setDuration(200);
        sy.setDuration(200);
        sx.start();
        sy.start();
    }

    /**
     * The view must sit in a FrameLayout, because its layout params are cast to
     * FrameLayout.LayoutParams.
     */
    public void setTouchPos(float x, float y, int previewWidth) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        Log.i(TAG, "LayoutDirection: " + params.getLayoutDirection());
        if (params.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Log.i(TAG, "Set RTL");
            // In RTL, the start margin is measured from the right edge: previewWidth 1080, x 500
            // and baseImgWidth 120 give 1080 - 560 = 520.
            params.setMarginStart(previewWidth - (int) (x + (baseImgWidth / 2.0f)));
        } else {
            Log.i(TAG, "Set LTR");
            // In LTR, the left edge goes half the image width left of x, so x 500 and width 120
            // give 440.
            params.leftMargin = (int) (x - (baseImgWidth / 2.0f));
        }
        // Vertical centring works the same way: y 300 and baseImgHeight 120 give a top margin of
        // 240.
        params.topMargin = (int) (y - (baseImgHeight / 2.0f));
        setLayoutParams(params);
        // This clears a hide still queued from an earlier touch so it cannot hide this one.
        mHandler.removeMessages(HIDE_BASE_ANIMATION);
        setVisibility(VISIBLE);
        setImageBitmap(baseImg);

        setAnimation(x, y);
    }
}
