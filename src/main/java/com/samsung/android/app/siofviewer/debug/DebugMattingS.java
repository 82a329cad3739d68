/*
 * Renders the matting map as a bitmap for the debug view. It takes the width and height from the
 * parsed header, turns on debug mode, sets a dump path labelled Matting and decodes the 8-bit
 * buffer at preview size. When there is no input or no matting data, it shows the info dialog and
 * returns null.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.data.NewHeader;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

public class DebugMattingS {

    private NewHeader Metainfo_parsed;

    public Bitmap debugMatting(Activity activity, ImageDataS mInput, SIOFEngine mEngine, boolean rotateRedraw) {

        // Resetting input_x makes the input view start its overlay cycle again from the plain
        // image.
        mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
        Bitmap mBitmap=null;
        // The header is parsed on every call, before the data check, and kept in the field.
        if(mInput!=null){Metainfo_parsed = mInput.mSEFMetaData.newHeader();}
        DisplayInfoDialogueS infoDialogueS = new DisplayInfoDialogueS();
        if (mInput != null && mInput.mattingData.getData() != null) {

            mEngine.mFocusShotSIOF.runDOFParam.isDebugMode = true;
            mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "Matting",true);

            mBitmap = DataUtils.decode8bit(mInput.mattingData.getData(), mEngine.mFocusShotSIOF.dofParam.imageRotation, Metainfo_parsed.mMattingWidth, Metainfo_parsed.mMattingHeight, mEngine.mFocusShotSIOF.dofParam.mPreviewResWidth, mEngine.mFocusShotSIOF.dofParam.mPreviewResHeight, rotateRedraw);
        } else {
            infoDialogueS.displayInfoDialogue(activity, null, mEngine);
        }
        return mBitmap;
    }

    }
