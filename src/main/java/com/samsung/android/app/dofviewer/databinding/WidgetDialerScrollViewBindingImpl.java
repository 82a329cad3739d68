/*
 * Builds the concrete binding for the dialer scroll view: the container is the root in slot 0 and
 * the tick view is found by id into slot 1. The public constructor runs mapBindings. The private
 * one stores the views, clears the root's layout tag and tags the root with this binding. A single
 * dirty flag tracks pending work, and executeBindings only resets it.
 */
package com.samsung.android.app.dofviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.dofviewer.R;

public class WidgetDialerScrollViewBindingImpl extends WidgetDialerScrollViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the tick view's id to slot 1 of the bindings array.
        sViewsWithIds.put(R.id.dialer_tick_view, 1);
    }

    public WidgetDialerScrollViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans two slots: the tagged root container and the id-mapped tick view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WidgetDialerScrollViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.samsung.android.app.dofviewer.main.DialerTickView) bindings[1]
            );
        // Only the container carried a layout tag, so only it is cleared before setRootTag stores
        // this binding on the root.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the dirty bit and asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock shared with the writers of the flag.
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
            // No variable or field feeds the views, so executing just clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
