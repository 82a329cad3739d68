/*
 * Builds the concrete binding for the bokeh effect list item: it finds its two views once and
 * keeps a single dirty-flag word. The public constructor collects the views with mapBindings. The
 * private one stores them and tags the root, and invalidateAll then schedules a rebind. No
 * variable or observable field feeds the views, so executeBindings only clears the flags.
 */
package com.samsung.android.app.dofviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.dofviewer.R;

public class ShootingModePortraitBokehEffectListItemBindingImpl extends ShootingModePortraitBokehEffectListItemBinding  {

    /**
     * No included layouts, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the button's view id in slot 1 of the bindings array; the root FrameLayout fills
        // slot 0.
        sViewsWithIds.put(R.id.bokeh_effect_button, 1);
    }

    public ShootingModePortraitBokehEffectListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are scanned: slot 0 for the root item and slot 1 for the button found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShootingModePortraitBokehEffectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Clears the root's layout tag once it has been matched; setRootTag then stores this
        // binding on the root, so a later bind(view) returns it.
        this.bokehEffectItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit, then requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor as the writers, so it sees a finished invalidateAll or
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
