/*
 * Callbacks for switching the UI between book, table-top and normal layouts and refreshing the
 * action bar, effect lists and face circle.
 */
package com.samsung.android.app.dofviewer.main;

public interface IOnLayoutStateCallbackListener {
    void isBookModeEnable(boolean isBookModeOn);

    void isTableModeEnable(boolean isTableModeOn);

    void moveUIForNormalMode();

    void moveUIForTableTop();

    void updateActionBarVisibility();

    void updateEffectListViewsVisibility();

    void moveFaceCircle();
}
