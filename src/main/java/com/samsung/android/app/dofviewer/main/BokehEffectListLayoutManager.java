/*
 * Keeps the item nearest the list's center at full size and shrinks the others toward a smaller
 * size, for a list that scrolls horizontally or vertically. Each layout pass ends with a
 * zero-distance scroll, and each real scroll calls focusOnCenterItem, so scale and margins are
 * worked out again for the children now on screen. focusOnCenterItem turns each child's distance
 * from the center into a ratio, and that ratio sets the item's scale and its margins. A position
 * given through setInitialPosition is applied once, at the start of the next layout pass. Smooth
 * scrolls run slower than the default.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.databinding.ShootingModePortraitBokehEffectListItemBinding;

class BokehEffectListLayoutManager extends LinearLayoutManager {
    private final Context mContext;
    private int mInitialPosition = RecyclerView.NO_POSITION;

    public BokehEffectListLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mContext = context;
    }

    /**
     * Works only on the attached children. A child with no data binding is skipped. The scale
     * range comes from the unselected and selected size dimensions: with sizes 45 and 60,
     * minScaleVariance is 0.75 and scaleVariance is 0.25.
     */
    private void focusOnCenterItem(final int viewOrientation) {
        final int recyclerViewCenter = viewOrientation == RecyclerView.VERTICAL ? getHeight() / 2 : getWidth() / 2;
        final float unselectedSize = mContext.getResources().getDimension(R.dimen.bokeh_effect_list_item_unselected_size);
        final float selectedSize = mContext.getResources().getDimension(R.dimen.bokeh_effect_list_item_size);
        final float minScaleVariance = unselectedSize / selectedSize;
        final float scaleVariance = 1 - minScaleVariance;

        int innerMargin = (int) mContext.getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin);
        int centerInnerMargin = (int) mContext.getResources().getDimension(R.dimen.bokeh_effect_list_center_inner_margin);
        // Vertical lists replace both margins with their own vertical dimensions, so the
        // horizontal values serve only as defaults.
        if (viewOrientation == RecyclerView.VERTICAL) {
            innerMargin = (int) mContext.getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin_vertical);
            centerInnerMargin = (int) mContext.getResources().getDimension(R.dimen.bokeh_effect_list_center_inner_margin_vertical);
        }

        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            if (childView == null) {
                continue;
            }
            final ShootingModePortraitBokehEffectListItemBinding binding = DataBindingUtil.bind(childView);
            if (binding == null) {
                continue;
            }
            int childViewSizeWithMargin = viewOrientation == RecyclerView.VERTICAL ? childView.getHeight() : childView.getWidth();
            final float fullSizeForAdjustment = mContext.getResources().getDimension(R.dimen.bokeh_effect_list_item_size);

            float childViewCenter = (viewOrientation == RecyclerView.VERTICAL ? childView.getY() : childView.getX()) + childViewSizeWithMargin / 2f;
            // The ratio is 1 when the child's center sits on the list center. It falls to 0 when
            // the distance reaches half of (item size plus child size). With a center of 500, full
            // size 60 and child size 60, a child centered at 440 gets 1 - 60/60 = 0. Children
            // farther out get a negative ratio.
            float ratio = 1 - Math.abs((recyclerViewCenter - childViewCenter) / ((fullSizeForAdjustment + childViewSizeWithMargin) / 2));
            // The scale is clamped below at minScaleVariance and rounded to two decimals, so small
            // moves often give the same value and the child is skipped below. With the numbers
            // above, a ratio of 1 gives 1.0, and a ratio of 0 or less gives 0.75.
            float newScale = Math.round(Math.max(minScaleVariance, (scaleVariance * ratio) + minScaleVariance) * 100) / 100.0f;

            View itemView = binding.bokehEffectItem;
            // Both axes always get the same scale, so checking one axis is enough to tell that
            // nothing changed.
            if (floatEquals(newScale, viewOrientation == RecyclerView.VERTICAL ? itemView.getScaleY() : itemView.getScaleX())) {
                continue;
            }
            binding.bokehEffectItem.setScaleX(newScale);
            binding.bokehEffectItem.setScaleY(newScale);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.bokehEffectItem.getLayoutParams();
            // The margin grows to centerInnerMargin for the centered item. It never drops below
            // innerMargin, which also covers negative ratios.
            int margin = (int) Math.max(innerMargin, ratio * centerInnerMargin);
            if (viewOrientation == RecyclerView.VERTICAL) {
                layoutParams.setMargins(0, margin, 0, margin);
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.setMargins(margin, 0, margin, 0);
                layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            }
            // The new layout params are applied later through post, not inside the scroll or
            // layout pass that is running now.
            binding.bokehEffectItem.post(() -> binding.bokehEffectItem.setLayoutParams(layoutParams));
        }
    }

    public boolean floatEquals(float x, float y) {
        return Float.compare(x, y) == 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mInitialPosition != RecyclerView.NO_POSITION) {
            // This jumps to the pending position before the parent lays out, so the layout is
            // anchored there. The position is then cleared so later layouts don't jump back.
            scrollToPosition(mInitialPosition);
            mInitialPosition = RecyclerView.NO_POSITION;
        }
        super.onLayoutChildren(recycler, state);
        // A zero-distance scroll moves nothing but runs focusOnCenterItem on the children that
        // were just laid out.
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            scrollHorizontallyBy(0, recycler, state);
        } else if (getOrientation() == RecyclerView.VERTICAL) {
            scrollVerticallyBy(0, recycler, state);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int orientation = getOrientation();
        if (orientation == RecyclerView.HORIZONTAL) {
            final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            focusOnCenterItem(orientation);
            return scrolled;
        } else {
            // Returning 0 in the other orientation skips both scrolling and the rescaling.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int orientation = getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            final int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            focusOnCenterItem(orientation);
            return scrolled;
        } else {
            return 0;
        }
    }

    /**
     * Takes effect only at the next onLayoutChildren and is used once. RecyclerView.NO_POSITION
     * means no jump.
     */
    public void setInitialPosition(int initialPosition) {
        mInitialPosition = initialPosition;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Multiplying the time per pixel by 3 makes a smooth scroll take three times as long
            // as the default.
            private static final float SCROLL_SPEED_ADJUSTMENT_VALUE = 3f;

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Adjust the scroll speed slower.
                return super.calculateSpeedPerPixel(displayMetrics) * SCROLL_SPEED_ADJUSTMENT_VALUE;
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
