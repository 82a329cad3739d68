/*
 * Declares callbacks an implementer receives for left and right keyboard key presses.
 */
package com.samsung.android.app.dofviewer.main;

public interface KeyboardEventListener {
    public void onKeyboardLeftKey();
    public void onKeyboardRightKey();
}
