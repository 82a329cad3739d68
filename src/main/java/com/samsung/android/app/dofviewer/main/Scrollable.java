/*
 * Lets a view switch its scroll orientation between HORIZONTAL (0) and VERTICAL (1).
 */
package com.samsung.android.app.dofviewer.main;

public interface Scrollable {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public @interface ScrollOrientation {
    }

    void updateScrollOrientation(@ScrollOrientation int i);
}
