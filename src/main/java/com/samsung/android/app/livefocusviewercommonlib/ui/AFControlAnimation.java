/*
 * Shows a focus-control image centred on a touch point, spins it half a turn over 200 ms, and
 * hides it 100 ms after the spin ends. setTouchPos sets the margins, cancels any queued hide,
 * shows the bitmap and starts the rotation. The end of the rotation posts the delayed hide to the
 * view's own Handler. Listeners are removed from the previous rotation animator before the new one
 * starts, so an earlier spin cannot hide the view after a newer touch.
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

public class AFControlAnimation extends ImageView {

    private final static String TAG = "DOFV_AFControlAnimation";

    private Context mContext;
    private Bitmap controlImg;
    private int controlImgWidth = 0;
    private int controlImgHeight = 0;

    private static final int HIDE_CONTROL_ANIMATION = 1;
    private Handler mHandler;
    private ObjectAnimator mRotationAnim = null;

    public class ControlAnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            AFControlAnimation.getAnimHandler(AFControlAnimation.this).sendEmptyMessageDelayed(HIDE_CONTROL_ANIMATION, 100);
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }
    }

    /**
     * This static accessor lets the inner listener reach the private handler.
     */
    public static Handler getAnimHandler(AFControlAnimation view) {
        return view.mHandler;
    }

    public AFControlAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delayed hide message is posted on this handler; removing the message in setTouchPos
        // cancels a hide that has not fired yet.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HIDE_CONTROL_ANIMATION:
                        setVisibility(GONE);
                        break;
                }
            }
        };
        mContext = context;
        init();
    }

    private void init() {
        controlImg = Utils.decodeResource(getResources(), R.drawable.camera_af_control, mContext);
        controlImgWidth = controlImg.getWidth();
        controlImgHeight = controlImg.getHeight();
    }

    public void setAnimation(float x, float y) {
        // Each call starts from 0 degrees, so a second touch during a spin restarts the rotation
        // rather than continuing it.
        ObjectAnimator rt = ObjectAnimator.ofFloat(this, "rotation", 0f, 180f);
        if (mRotationAnim != null) {
            mRotationAnim.removeAllListeners();
        }
        mRotationAnim = rt;
        rt.addListener(new ControlAnimListener());
        rt.setDuration(200);
        rt.start();
    }

    /**
     * The parent must be a FrameLayout, because the cast to FrameLayout.LayoutParams fails in any
     * other parent.
     */
    public void setTouchPos(float x, float y, int previewWidth) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        Log.i(TAG, "LayoutDirection: " + params.getLayoutDirection());
        if (params.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Log.i(TAG, "Set RTL");
            // The start margin counts from the right edge. With previewWidth 1000, x 300 and
            // controlImgWidth 100, the margin is 650.
            params.setMarginStart(previewWidth - (int) (x + (controlImgWidth / 2.0f)));
        } else {
            Log.i(TAG, "Set LTR");
            // In LTR, the start margin is the image's left edge, so x 300 with controlImgWidth 100
            // gives 250.
            params.setMarginStart((int) (x - (controlImgWidth / 2.0f)));
        }
        // For vertical centring, y 400 with controlImgHeight 80 gives a top margin of 360.
        params.topMargin = (int) (y - (controlImgHeight / 2.0f));
        setLayoutParams(params);
        mHandler.removeMessages(HIDE_CONTROL_ANIMATION);
        setVisibility(VISIBLE);
        setImageBitmap(controlImg);

        setAnimation(x, y);
    }
}
