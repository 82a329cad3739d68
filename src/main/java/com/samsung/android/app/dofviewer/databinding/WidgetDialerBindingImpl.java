/*
 * Builds the concrete dialer binding from a layout with several top-level views, so it takes an
 * array of roots. mapBindings finds both views through their layout tags. The private constructor
 * stores them, clears those tags and tags every root with this binding. Only one dirty flag
 * exists, and executeBindings just resets it because nothing is bound to the views.
 */
package com.samsung.android.app.dofviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WidgetDialerBindingImpl extends WidgetDialerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map: both views are located through their layout tags alone.
        sViewsWithIds = null;
    }

    public WidgetDialerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots holds each top-level view; mapBindings fills slot 0 with the scroll view and slot
        // 1 with the center bar.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private WidgetDialerBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the binding's root view.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (com.samsung.android.app.dofviewer.main.DialerScrollView) bindings[0]
            );
        // Both views carried layout tags, so both are cleared; setRootTag(roots) then stores this
        // binding on every root.
        this.centerBar.setTag(null);
        this.dialerScrollView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the lock shared with invalidateAll and executeBindings.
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
            // Clearing the flag is the whole rebind, since no variable drives these views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
