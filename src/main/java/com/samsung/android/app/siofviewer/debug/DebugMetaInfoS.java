/*
 * Shows the parsed metadata in the info dialog. Only when the dialog reports success does it set a
 * SingleShot_Meta_Info dump path and return true.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

public class DebugMetaInfoS {

    public boolean debugMetaInfo(Activity activity, ImageDataS mInput, SIOFEngine mEngine) {

        boolean retVal = false;
        // Resetting input_x makes the input view start its overlay cycle again from the plain
        // image.
        mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
        if (mInput != null && getDisplayInfoDialogue().displayInfoDialogue(activity, mInput.mSEFMetaData, mEngine)) {
            mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "SingleShot_Meta_Info",true);

            retVal = true;
        }
        return retVal;
    }

    /**
     * Builds a new dialog on each call; because the method is public and non-final, a subclass can
     * supply a different one.
     */
    public DisplayInfoDialogueS getDisplayInfoDialogue() {
        return new DisplayInfoDialogueS();
    }

}
