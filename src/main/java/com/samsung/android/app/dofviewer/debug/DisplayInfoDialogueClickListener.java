/*
 * Routes a dialog button click to one of two static handlers on DisplayInfoDialogue, chosen by the
 * mode fixed when the listener is built.
 */
package com.samsung.android.app.dofviewer.debug;

import android.content.DialogInterface;

public final class DisplayInfoDialogueClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DisplayInfoDialogue dialogue;

    public DisplayInfoDialogueClickListener(DisplayInfoDialogue dialogue, int mode) {
        this.mode = mode;
        this.dialogue = dialogue;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Mode 0 goes to the save handler. Every other value, not only 1, goes to the cancel
        // handler. Both receive the dialogue, the dialog interface and the clicked button index.
        switch (this.mode) {
            case 0:
                DisplayInfoDialogue.onSaveButtonClick(dialogue, dialogInterface, i);
                return;
            default:
                DisplayInfoDialogue.onCancelButtonClick(dialogue, dialogInterface, i);
                return;
        }
    }
}
