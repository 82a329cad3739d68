/*
 * Declares the callbacks a dialer sends while scrolling: a level change, a scroll event, and a
 * tick being reached.
 */
package com.samsung.android.app.dofviewer.main;

import androidx.annotation.NonNull;

public interface DialerScrollListener {
    void onScrollChanged(int level);
    void onScrollEvent(@NonNull ScrollEvent event);
    void onScrollTickReached();
}
