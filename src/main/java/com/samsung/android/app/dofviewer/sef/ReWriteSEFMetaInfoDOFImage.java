/*
 * Copies the user-adjustable DOF state from the engine back into an image's metadata, then
 * rewrites that metadata block in the file under whichever of three keys it already has. The focus
 * point, blur level, bokeh type and packed effect word are each set on the header and passed to
 * the matching update call, so the bytes returned by getMetaInfo carry them.
 */
package com.samsung.android.app.dofviewer.sef;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;

public class ReWriteSEFMetaInfoDOFImage {

    private static final String TAG= "DOFV_ReWriteSEFMetaInfoDOFImage";

    public  ReWriteSEFMetaInfoDOFImage( ) {
    }

    /**
     * Copies the UI-editable state back into the metadata, then writes it to the file. The
     * in-memory metadata is updated even when file is null, and write failures are logged
     * and return false.
     */
    public boolean reWriteSEFMetaInfoDOFImage(File file, ImageData imageData, DOFEngine dofEngine) {
        /**
         * Write updated meta info data into sefFile
         * Need to update below variable if user changes through UI
         */
        if (dofEngine.mFocusShotDOF.dofParam.disableRefocus == false) {
            // When refocus is allowed, a switched-input point is scaled back from sub to main
            // coordinates, the inverse of parsingMeta. For example x 500 with main width 4000 and
            // sub width 1000 gives 2000, and a zero sub dimension keeps the raw value.
            int []mfgPos = new int[2];
            if(dofEngine.mFocusShotDOF.dofParam.mIsSwitchInput) {
                int subWidth = imageData.mSEFMetaData.mDofHeader2.mInputSubWidth;
                int subHeight = imageData.mSEFMetaData.mDofHeader2.mInputSubHeight;
                mfgPos[0] = subWidth != 0 ? dofEngine.mFocusShotDOF.fgInfo.si_x * imageData.mSEFMetaData.mDofHeader2.mInputMainWidth/subWidth : dofEngine.mFocusShotDOF.fgInfo.si_x;
                mfgPos[1] = subHeight != 0 ? dofEngine.mFocusShotDOF.fgInfo.si_y * imageData.mSEFMetaData.mDofHeader2.mInputMainHeight/subHeight : dofEngine.mFocusShotDOF.fgInfo.si_y;
            } else {
                mfgPos[0] = dofEngine.mFocusShotDOF.fgInfo.si_x;
                mfgPos[1] = dofEngine.mFocusShotDOF.fgInfo.si_y;
            }
            imageData.mSEFMetaData.mDofHeader2.mFGPosition = mfgPos;
            imageData.mSEFMetaData.updateTouchPos(mfgPos);
        }
        imageData.mSEFMetaData.mDofHeader2.mBlurLevel = dofEngine.mFocusShotDOF.dofParam.si_blurval;
        imageData.mSEFMetaData.updateBlurLevel(imageData.mSEFMetaData.mDofHeader2.mBlurLevel);
        // Headers older than version 2 get bokeh type 0 unless the effect mode is 7, the mode
        // parsingMeta assigns to old images that have a template.
        if (imageData.mSEFMetaData.mDofHeader1.ver_major < 2 && (dofEngine.mFocusShotDOF.runDOFParam.EffectMode != 7)) {
            imageData.mSEFMetaData.mDofHeader2.mBokehType = 0;
            imageData.mSEFMetaData.updateBokehType(0);
        } else {
            imageData.mSEFMetaData.mDofHeader2.mBokehType = dofEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate;
            imageData.mSEFMetaData.updateBokehType(imageData.mSEFMetaData.mDofHeader2.mBokehType);
        }
        // The effect word is rebuilt from the engine's current watermark, level, mode and number,
        // so a number raised to 100 or more while parsing is written back at that value.
        int mEffect = Utils.makeEffectblock(dofEngine.mFocusShotDOF.dofParam.mWaterMark, dofEngine.mFocusShotDOF.runDOFParam.mEffectLevel, dofEngine.mFocusShotDOF.runDOFParam.EffectMode, dofEngine.mFocusShotDOF.runDOFParam.mEffectNum);
        imageData.mSEFMetaData.mDofHeader2.mEffect = mEffect;
        Log.i(TAG, "updateEffectmode Num " + dofEngine.mFocusShotDOF.runDOFParam.mEffectNum +
                " Effect " + dofEngine.mFocusShotDOF.runDOFParam.EffectMode + " level " + dofEngine.mFocusShotDOF.runDOFParam.mEffectLevel + " WaterMark " + dofEngine.mFocusShotDOF.dofParam.mWaterMark );
        imageData.mSEFMetaData.updateEffectmode(mEffect);

        // Without a file the metadata is still updated in memory, but false is returned, the same
        // result as a failed write.
        if(file == null) {
            return false;
        }
        try {
            long begin_ms = System.currentTimeMillis();
            // Keys are tested in a fixed order and only the first one present is rewritten, each
            // with its own fixed fourth argument; if none is present nothing is written, yet true
            // is returned.
            if(SemExtendedFormat.hasData(file, "DualShot_Meta_Info")) {
                SemExtendedFormat.addData(file, "DualShot_Meta_Info", imageData.mSEFMetaData.getMetaInfo(), 2736, 1);
            }else if(SemExtendedFormat.hasData(file, "ZoomInOut_Info")) {
                SemExtendedFormat.addData(file, "ZoomInOut_Info", imageData.mSEFMetaData.getMetaInfo(), 2752, 1);
            } else if(SemExtendedFormat.hasData(file, "Dual_Relighting_Bokeh_Info")) {
                SemExtendedFormat.addData(file, "Dual_Relighting_Bokeh_Info", imageData.mSEFMetaData.getMetaInfo(), 3024, 1);
            }
            long end_ms = System.currentTimeMillis();
            Log.i(TAG, "ADDING UPDATED METAINFO TO SEF: " + (end_ms-begin_ms) +" ms");
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        return true;

    }
}
