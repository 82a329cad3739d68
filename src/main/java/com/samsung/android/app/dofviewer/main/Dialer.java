/*
 * A concrete AbstractDialer. It supplies the size, top margin and drawable of the center bar,
 * taken from dimension and drawable resources and chosen by scroll orientation. It maps the
 * keyboard left and right keys and backward and forward scrolls onto decreasing and increasing the
 * dialer scroll view's value.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;

public class Dialer extends AbstractDialer {

    public Dialer(Context context) {
        super(context);
    }

    public Dialer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCenterBarMarginTop() {
        return getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_margin_top);
    }

    @Override
    public Size getCenterBarSize() {
        int thickness = getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_thickness);
        int length = getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_length);
        // Size takes width then height. A horizontal dialer gets a bar that is thickness wide and
        // length tall, and a vertical dialer gets the reverse.
        return getScrollOrientation() == RecyclerView.HORIZONTAL ? new Size(thickness, length) : new Size(length, thickness);
    }

    @Override
    public Drawable getDialerCenterBar() {
        // The drawable is picked from the orientation the same way as the size, so the two stay
        // consistent.
        int dialerCenterBarId = getScrollOrientation() == RecyclerView.HORIZONTAL ? R.drawable.camera_pro_bar_shortcut_focus : R.drawable.ic_camera_pro_bar_shortcut_focus_land;
        return ResourcesCompat.getDrawable(getResources(), dialerCenterBarId, getContext().getTheme());
    }

    @Override
    public boolean isNotifyScrollChangeEnabled() {
        return true;
    }

    @Override
    public void onKeyboardLeftKey() {
        getDialerScrollView().decreaseValue();
    }

    @Override
    public void onKeyboardRightKey() {
        getDialerScrollView().increaseValue();
    }

    @Override
    public void onScrollBackward() {
        getDialerScrollView().decreaseValue();
    }

    @Override
    public void onScrollForward() {
        getDialerScrollView().increaseValue();
    }

}
