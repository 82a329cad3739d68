/*
 * Shows the image's meta data in the shared information dialog, with no core data and no title
 * text, and returns the dialog call's result.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;

public class DebugMetaInfo {
    public boolean debugMetaInfo(Activity activity, ImageData imageData, DOFEngine engine) {
        return getDisplayInfoDialogue().displayInfoDialogue(activity, imageData.mSEFMetaData, null, imageData, engine, null);
    }

    /**
     * Builds a new dialog on each call.
     */
    public DisplayInfoDialogue getDisplayInfoDialogue() {
        return new DisplayInfoDialogue();
    }
}
