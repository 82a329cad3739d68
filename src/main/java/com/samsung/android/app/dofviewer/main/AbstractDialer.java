package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.databinding.WidgetDialerBinding;
import com.samsung.android.app.dofviewer.util.LayoutUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Dialer widget: a DialerScrollView plus a centre bar, laid out for horizontal (orientation 0) or
 * rotated vertical scrolling.
 */
public abstract class AbstractDialer extends ConstraintLayout
        implements KeyboardEventListener, SeekBarAccessibilityDelegate.AccessibilityScrollActionListener,
        DialerScrollView.ScrollChangeListener, DialerScrollView.ScrollEventListener,
        DialerScrollView.ScrollReachListener, Scrollable {

    private final WidgetDialerBinding mViewBinding;
    @Nullable
    private DialerScrollListener mDialerScrollListener = null;
    private int mMinValue;
    @ScrollOrientation
    private int mScrollOrientation = 0;
    private final @ColorInt int mDisplayTextDefaultColor;

    public AbstractDialer(Context context) {
        this(context, null);
    }

    public AbstractDialer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewBinding = WidgetDialerBinding.inflate(LayoutInflater.from(context), this, true);
        mDisplayTextDefaultColor = getContext().getColor(R.color.pro_scroll_text_active);

        setClipChildren(false);

        getDialerScrollView().setAccessibilityScrollActionListener(this);
        getDialerScrollView().setKeyboardEventListener(this);
        getDialerScrollView().setScrollChangeListener(this);
        getDialerScrollView().setScrollEventListener(this);
        getDialerScrollView().setScrollReachListener(this);

        if (attrs != null) {
            // Attribute indices follow the declared order of R.styleable.AbstractDialer. The
            // TypedArray is closed when the block ends.
            try (TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbstractDialer)) {
                List<DialerItem> dialerProperties = Optional
                        .ofNullable(typedArray.getTextArray(2))
                        .map(AbstractDialer::toResultList).orElseGet(ArrayList::new);

                int tickInterval = typedArray.getInt(1, 1);

                int widthInPixels = typedArray.getInt(0, 1);

                int accessibleEditable = typedArray.getDimensionPixelSize(3, 1);

                int tickInitId = typedArray.getInt(4, 1);

                getDialerScrollView()
                        .initialize(new DialerProperties(tickInitId, dialerProperties, tickInterval, widthInPixels,
                                accessibleEditable));
            }
        }

        // The Q2 design needs its own positioning from the start. Otherwise layout is applied on
        // orientation changes or when shown.
        if (DataUtils.shouldHaveQ2Design(getContext())) {
            updateLayout();
        }
    }

    private static List<DialerItem> toResultList(CharSequence[] dialerProperties) {
        return Stream.of(dialerProperties).map(DialerItem::new).collect(Collectors.toList());
    }

    private void notifyListener(int index, DialerScrollListener dialerScrollListener) {
        // Listeners receive values, not indices. setValue applies the inverse mapping, so with
        // mMinValue 5, index 3 is reported as 8.
        dialerScrollListener.onScrollChanged(index + mMinValue);
    }

    /**
     * Restores the resting translation and alpha so the next show() starts from a known state.
     */
    private void resetAfterHide() {
        setTranslationX(0f);
        setTranslationY(0f);
        setAlpha(1f);
        setVisibility(View.INVISIBLE);
    }

    private void updateCenterBarPosition() {
        ConstraintLayout.LayoutParams params = (LayoutParams) getCenterBar().getLayoutParams();
        Size centerBarSize = getCenterBarSize();
        int t = 0, s = 0, e = 0, b = 0;
        if (mScrollOrientation == 0) {
            t = getCenterBarMarginTop();
            LayoutUtil.connectVerticalChain(params, 0, -1);
            LayoutUtil.connectHorizontalChain(params, 0, 0);
        } else {
            LayoutUtil.connectVerticalChain(params, 0, 0);
            if (DataUtils.shouldHaveQ2Design(getContext())) {
                LayoutUtil.connectHorizontalChain(params, -1, 0);
                // Centres the bar across the vertical scroll view's height. The margin goes to the
                // end side in Q2 and to the start side otherwise, matching which edge the view is
                // chained to.
                e = (getResources().getDimensionPixelSize(R.dimen.dialer_scroll_view_height_vertical)
                        - centerBarSize.getWidth()) / 2;
            } else {
                LayoutUtil.connectHorizontalChain(params, 0, -1);
                s = (getResources().getDimensionPixelSize(R.dimen.dialer_scroll_view_height_vertical)
                        - centerBarSize.getWidth()) / 2;
            }
        }
        getCenterBar().setBackground(getDialerCenterBar());

        params.width = centerBarSize.getWidth();
        params.height = centerBarSize.getHeight();
        params.setMarginStart(s); params.topMargin = t; params.setMarginEnd(e); params.bottomMargin = b;
        getCenterBar().setLayoutParams(params);
    }

    private void updateDialerScrollView() {
        ConstraintLayout.LayoutParams params = (LayoutParams) getDialerScrollView().getLayoutParams();
        if (mScrollOrientation == 0) {
            params.width = getResources().getDimensionPixelSize(R.dimen.dialer_scroll_view_width);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LayoutUtil.connectHorizontalChain(params, 0, 0);
            LayoutUtil.connectVerticalChain(params, -1, 0);
            getDialerScrollView().setDialerAlignment(DialerAlignment.BOTTOM);
            getDialerScrollView().setTranslationX(0f);
            getDialerScrollView().setRotation(0);
        } else {
            int width = getResources().getDimensionPixelSize(R.dimen.dialer_scroll_view_width_vertical);
            int height = getResources().getDimensionPixelSize(R.dimen.dialer_scroll_view_height_vertical);

            params.width = width;
            params.height = height;
            if (DataUtils.shouldHaveQ2Design(getContext())) {
                // The view is rotated -90 about its centre. Shifting it by half the width/height
                // difference lines its rotated bounds up with the end edge.
                getDialerScrollView().setTranslationX((width - height) / 2.0f);
                getDialerScrollView().setDialerAlignment(DialerAlignment.CENTER_RIGHT);
                LayoutUtil.connectHorizontalChain(params, -1, 0);
            } else {
                int phoneWidth = getResources()
                        .getDimensionPixelSize(R.dimen.dialer_scroll_view_width_vertical_phone);
                // Same alignment idea for the non-Q2 layout, measured against the phone width
                // instead.
                float x = (height - phoneWidth) / 2.0f;
                getDialerScrollView().setTranslationX(x);
                Log.d("pool", " x setTranslationX : " + x);
                getDialerScrollView().setDialerAlignment(DialerAlignment.CENTER_LEFT);
                LayoutUtil.connectHorizontalChain(params, 0, -1);
            }
            LayoutUtil.connectVerticalChain(params, 0, 0);
            getDialerScrollView().setRotation(-90);
        }
        getDialerScrollView().setLayoutParams(params);
    }

    private void updateLayout() {
        updateCenterBarPosition();
        updateDialerScrollView();
    }

    /**
     * Detaches every callback before clearing the scroll view, so no event reaches this dialer
     * afterwards.
     */
    public final void clear() {
        getDialerScrollView().setAccessibilityScrollActionListener(null);
        getDialerScrollView().setKeyboardEventListener(null);
        getDialerScrollView().setScrollChangeListener(null);
        getDialerScrollView().setScrollEventListener(null);
        getDialerScrollView().setScrollReachListener(null);
        getDialerScrollView().clear();
    }

    public abstract int getCenterBarMarginTop();

    public abstract Size getCenterBarSize();

    public abstract Drawable getDialerCenterBar();

    public final @NonNull DialerScrollView getDialerScrollView() {
        return mViewBinding.dialerScrollView;
    }

    public final @NonNull ImageView getCenterBar() {
        return mViewBinding.centerBar;
    }

    @Scrollable.ScrollOrientation
    public final int getScrollOrientation() {
        return mScrollOrientation;
    }

    public abstract boolean isNotifyScrollChangeEnabled();

    @Override
    public final void onScrollChanged(int index) {
        if (isNotifyScrollChangeEnabled()) {
            Optional.ofNullable(mDialerScrollListener)
                    .ifPresent(dialerScrollListener -> AbstractDialer.this.notifyListener(index, dialerScrollListener));
        }
    }

    @Override
    public final void onScrollEvent(@NonNull ScrollEvent scrollEvent) {
        Optional.ofNullable(mDialerScrollListener)
                .ifPresent(dialerScrollListener -> dialerScrollListener.onScrollEvent(scrollEvent));
    }

    @Override
    public final void onScrollTickReached() {
        Optional.ofNullable(mDialerScrollListener)
                .ifPresent(dialerScrollListener -> dialerScrollListener.onDialerTickReachedFeedback());
    }

    /**
     * Slides up for orientation 0. When vertical, it slides right in Q2 and left otherwise, fading
     * out at the same time. show() starts from the same offset.
     */
    public final void hide() {
        animate().cancel();
        float hideX = 0f;
        float hideY = 0f;
        float distance = getResources().getDimension(R.dimen.slider_widget_moving_height);
        if (mScrollOrientation == 0) {
            hideY = -distance;
        } else {
            if (DataUtils.shouldHaveQ2Design(getContext())) {
                hideX = distance;
            } else {
                hideX = -distance;
            }
        }

        animate().translationX(hideX).translationY(hideY).alpha(0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_slider_hide))
                .withEndAction(this::resetAfterHide);
    }

    public final void setDialerScrollListener(DialerScrollListener listener) {
        mDialerScrollListener = listener;
    }

    public final void setValue(int value) {
        int index = value - mMinValue;
        getDialerScrollView().translateTo(index);
        getDialerScrollView().setLabelEnabled(true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Input is accepted only while fully visible. INVISIBLE and GONE both disable the scroll
        // view.
        mViewBinding.dialerScrollView.setEnabled(visibility == View.VISIBLE);
    }

    public final void show() {
        animate().cancel();
        float hideX = 0f;
        float hideY = 0f;
        float distance = getResources().getDimension(R.dimen.slider_widget_moving_height);
        if (mScrollOrientation == 0) {
            hideY = -distance;
        } else {
            if (DataUtils.shouldHaveQ2Design(getContext())) {
                hideX = distance;
            } else {
                hideX = -distance;
            }
        }

        // Jumps to the hidden pose first, so the animation always runs from offset to rest even if
        // a hide was cancelled midway.
        setTranslationX(hideX);
        setTranslationY(hideY);
        setAlpha(0f);
        setVisibility(View.VISIBLE);

        animate().translationX(0f).translationY(0f).alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .withStartAction(this::updateLayout);
    }

    public final void initialize(@StringRes int minValue, @NonNull DialerProperties dialerProperties) {
        initialize(minValue, 0, dialerProperties);
    }

    public final void initialize(@StringRes int minValue, int stepSize, @NonNull DialerProperties dialerProperties) {
        mMinValue = stepSize;
        getDialerScrollView().initialize(dialerProperties);
    }

    public final void updateOrientation(int orientation) {
        getDialerScrollView().updateOrientation(orientation);
        updateLayout();
    }

    @Override
    public final void updateScrollOrientation(@ScrollOrientation int orientation) {
        // Repeated calls with the same orientation skip the relayout.
        if (mScrollOrientation != orientation) {
            mScrollOrientation = orientation;
            updateLayout();
            getDialerScrollView().updateScrollOrientation(orientation);
        }
    }
}
