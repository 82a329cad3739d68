/*
 * Three phases of a scroll gesture: start, move and end.
 */
package com.samsung.android.app.dofviewer.main;

public enum ScrollEvent {
    START,
    MOVE,
    END
}
