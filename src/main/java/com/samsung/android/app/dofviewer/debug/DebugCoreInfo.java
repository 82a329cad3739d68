/*
 * Shows the image's core data in the shared information dialog, passing no meta data and no title
 * text, and returns whatever the dialog call returns.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;

public class DebugCoreInfo {
    public boolean debugCoreInfo(Activity activity, ImageData imageData, DOFEngine engine) {
        DisplayInfoDialogue displayInfoDialogue = getDisplayInfoDialogue();
        return displayInfoDialogue.displayInfoDialogue(activity, null, imageData.mSEFCoreData, imageData, engine, null);
    }

    /**
     * Builds a new dialog object on every call, so no dialog state carries over between calls.
     */
    public DisplayInfoDialogue getDisplayInfoDialogue() {
        return new DisplayInfoDialogue();
    }
}
