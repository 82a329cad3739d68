/*
 * Cross-fades between successive bitmaps with three stacked ImageViews and reports taps as focus
 * points. The bottom view shows the newest bitmap at once and is the only one that takes touches.
 * The middle view fades out the previous bitmap while the top view fades in the new one over 350
 * ms. When the fade-out ends, both overlays are hidden and the middle view is loaded with the
 * latest bitmap, ready to fade out on the next call. On finger release, the tap position is stored
 * and passed to the FocusChangeListener.
 */
package com.samsung.android.app.livefocusviewercommonlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AnimImageView extends FrameLayout {

    static final String TAG = "DOFV_AnimImageView";

    private static final int ANIM_DURATION = 350;
    private Animation hideAnim;
    private Animation showAnim;
    /**
     * Stacking order: 0 is the bottom, 1 the middle and 2 the top.
     */
    private ImageView mImageView0, mImageView1, mImageView2;
    private WeakReference<Bitmap> mBitmap;
    /**
     * This is the last bitmap given to setImageBitmap; it is null until the first call, which is
     * how that method tells the first image from later ones.
     */
    private Bitmap animBitmap;

    private FocusChangeListener mListener = null;
    private int touchX = 0;
    private int touchY = 0;

    public interface FocusChangeListener {
        void changeFocus(int x, int y);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimImageView(Context context) {
        super(context);
        init();
    }

    public static Bitmap getAnimBitmap(AnimImageView view) {
        return view.animBitmap;
    }

    public static ImageView getImageView1(AnimImageView view) {
        return view.mImageView1;
    }

    public static ImageView getImageView2(AnimImageView view) {
        return view.mImageView2;
    }

    public static FocusChangeListener getListener(AnimImageView view) {
        return view.mListener;
    }

    private void init() {
        mImageView1 = new ImageView(getContext());
        mImageView2 = new ImageView(getContext());
        mImageView0 = new ImageView(getContext());
        mImageView1.setBackgroundColor(0);
        mImageView2.setBackgroundColor(0);
        mImageView0.setBackgroundColor(0);
        mImageView0.setClickable(false);
        mImageView1.setClickable(false);
        mImageView2.setClickable(false);
        mImageView0.setOnTouchListener(handleTouch);
        setClickable(false);
        setBackgroundColor(0);
        // The addView order sets the drawing order, so mImageView2 draws over mImageView1, which
        // draws over mImageView0.
        addView(mImageView0);
        addView(mImageView1);
        addView(mImageView2);
        mImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView0.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hideAnim = new AlphaAnimation(1.0f, 0.0f);
        showAnim = new AlphaAnimation(0.0f, 1.0f);
        hideAnim.setDuration(ANIM_DURATION);
        showAnim.setDuration(ANIM_DURATION);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layout stays disabled for the length of each fade.
                AnimImageView.this.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimImageView.this.setEnabled(true);
                AnimImageView.getImageView1(AnimImageView.this).clearAnimation();
                AnimImageView.getImageView2(AnimImageView.this).clearAnimation();
                AnimImageView.getImageView1(AnimImageView.this).setVisibility(GONE);
                AnimImageView.getImageView2(AnimImageView.this).setVisibility(GONE);
                // The bitmap is loaded while the view is hidden, so the next setImageBitmap fades
                // it out over its replacement.
                AnimImageView.getImageView1(AnimImageView.this).setImageBitmap(AnimImageView.getAnimBitmap(AnimImageView.this));
            }
        });
    }

    public int getTouchXPos() {
        return touchX;
    }

    public int getTouchYPos() {
        return touchY;
    }

    /**
     * Skips drawing this layout when any child holds a BitmapDrawable with a null or recycled
     * bitmap; children with no drawable or another drawable type do not block it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mImageView0.getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) mImageView0.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) mImageView0.getDrawable()).getBitmap().isRecycled()) {
                Log.d(TAG, "mImageView0 : " + true);
                return;
            } else if (((BitmapDrawable) mImageView0.getDrawable()).getBitmap() == null) {
                return;
            }
        }
        if (mImageView1.getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) mImageView1.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) mImageView1.getDrawable()).getBitmap().isRecycled()) {
                Log.d(TAG, "mImageView1 : " + ((BitmapDrawable) mImageView1.getDrawable()).getBitmap().isRecycled());
                return;
            } else if (((BitmapDrawable) mImageView1.getDrawable()).getBitmap() == null) {
                return;
            }
        }
        if (mImageView2.getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) mImageView2.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) mImageView2.getDrawable()).getBitmap().isRecycled()) {
                Log.d(TAG, "mImageView2 : " + ((BitmapDrawable) mImageView2.getDrawable()).getBitmap().isRecycled());
                return;
            } else if (((BitmapDrawable) mImageView2.getDrawable()).getBitmap() == null) {
                return;
            }
        }
        super.onDraw(canvas);
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        mListener = listener;
    }

    /**
     * Null or recycled bitmaps are ignored. A first call with bitmap A sets only the bottom view,
     * so the overlays animate empty and the middle view holds A afterwards. A second call with B
     * puts B in the bottom and top views while A fades out and B fades in.
     */
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        } else if (bm.isRecycled()) {
            return;
        }
        mBitmap = new WeakReference<Bitmap>(bm);
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(VISIBLE);
        mImageView0.setImageBitmap(mBitmap.get());
        // animBitmap is read before it is replaced below, so this branch runs on every call except
        // the first.
        if (animBitmap != null) {
            mImageView2.setImageBitmap(mBitmap.get());
        }
        mImageView1.startAnimation(hideAnim);
        mImageView2.startAnimation(showAnim);
        try {
            animBitmap = bm;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "animBitmap");
        }
        Log.d(TAG, "animBitmap");
    }

    public void setTouchXPos(int x) {
        touchX = x;
    }

    public void setTouchYPos(int y) {
        touchY = y;
    }

    private OnTouchListener handleTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the release is acted on, with coordinates truncated to whole pixels in
            // mImageView0's frame. The listener is called without a null check, so it must be set
            // before the first tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setTouchXPos((int) event.getX());
                setTouchYPos((int) event.getY());
                AnimImageView.getListener(AnimImageView.this).changeFocus(getTouchXPos(), getTouchYPos());
            }
            // Consuming every event keeps the whole gesture, and so its release, with this view.
            return true;
        }
    };
}
