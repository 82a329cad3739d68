/*
 * Lists the three alignments a dialer can take.
 */
package com.samsung.android.app.dofviewer.main;

enum DialerAlignment {
    BOTTOM,
    CENTER_LEFT,
    CENTER_RIGHT
}
