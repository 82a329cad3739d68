/*
 * Receives the discard dialog's button presses through six no-argument callbacks, all of which an
 * implementer must provide.
 */
package com.samsung.android.app.livefocusviewercommonlib.interfaces;

public interface IDiscardDialogButtonsListener {
    void onDeleteWatermarkButtonClicked();
    void onSaveButtonClicked();
    void onDiscardButtonClicked();
    void onPEeditButtonClicked();
    void onCancelButtonClicked();
    void onSettingsButtonClicked();
}
