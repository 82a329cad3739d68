package com.samsung.android.app.dofviewer.main;

/**
 * <code>OnResolutionChangeListener</code> listener interface to handle resolution changes
 */

public interface OnResolutionChangeListener {
    /**
     * Carries no values, so implementers must read the new resolution themselves.
     */
    void handleResolutionChange();
}
