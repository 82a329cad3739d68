/*
 * Copies depth-of-field and relighting settings from the engine into an image's SEF metadata, then
 * stores that metadata in the file's extended-format blocks. reWriteSEFMetaInfo fills the
 * strength, effect, bokeh and relight keys and then calls updateSefFile. updateSefFile overwrites
 * whichever known meta block the file already holds. If the file holds none of them, the portrait
 * mode decides what happens. Modes 1 and 2 go through makeHiddenFolder, which either refreshes the
 * existing re-edit data or copies the source into a hidden folder and adds a hash key and re-edit
 * block. Mode 3 writes the full set of single-shot blocks through setSemExtendedFormat.
 */
package com.samsung.android.app.siofviewer.sef;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ReWriteSEFMetaInfo {

    final static String TAG = "DOFV_S_ReWriteSEFMetaInfo";

    /**
     * Takes one of two paths. If the file already carries the hash-key block or the re-edit block,
     * only updateReEditData runs, and the method returns. Otherwise the engine's source file is
     * copied to the hidden folder and registered with its size in the nondestructive table. Then
     * each block that is missing is added.
     */
    public void makeHiddenFolder(Context context, File path, SIOFEngine engine) {
        try {
            // An exception from these checks is only printed, so control falls through to making a
            // new hidden-folder copy.
            if (SemExtendedFormat.hasData(path, "Original_Path_Hash_Key") || SemExtendedFormat.hasData(path, "PhotoEditor_Re_Edit_Data") == true) {
                boolean ret = updateReEditData(path, engine);
                Log.i(TAG, "makeHiddenFolder::updateReEditData:" + ret);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HiddenFolder mHiddenFolder = new HiddenFolder();
        // The copy is taken from dofParam.filePath, not from path, and the hash key is read only
        // after the write.
        mHiddenFolder.writeFileToHiddenFolder(engine.mFocusShotSIOF.dofParam.filePath);
        String hashKey = mHiddenFolder.getHashKey();

        ReEditObject mReEdit = new ReEditObject();

        try {
            mReEdit.originalPath = mHiddenFolder.getOriginalPath();
            mReEdit.isNotReEdit = true;
            mReEdit.sepVersion = "130000";
        } catch (Exception e) {
            e.printStackTrace();
        }

        String reEditData = mReEdit.convertToStringOnly3();
        // The size is that of the engine's source file, and it is recorded together with the
        // original path and hash key.
        long size = CommonUtil.getFileSize(context, engine.mFocusShotSIOF.dofParam.filePath);
        HiddenFolder.insertNondestructiveTable(context, mReEdit.originalPath, hashKey, size);

        Log.d(TAG, "reEditData creating hashkey after saving to hidden folder hashkey value: " + hashKey);

        try {
            // Each block is added only when it is absent, so a hash key already in the file is
            // kept. A null hashKey or reEditData adds nothing.
            if (SemExtendedFormat.hasData(path, "Original_Path_Hash_Key") == false) {
                Log.i(TAG, "makeHiddenFolder::ORIGINAL_PATH_HASH_KEY:" + hashKey);
                if (hashKey != null) {
                    SemExtendedFormat.addData(path, "Original_Path_Hash_Key", hashKey.getBytes(StandardCharsets.UTF_8), 2977, 1);
                }
            }

            if (SemExtendedFormat.hasData(path, "PhotoEditor_Re_Edit_Data") == false) {
                Log.i(TAG, "makeHiddenFolder::RE_EDIT_PHOTOEDITOR_DATA:" + reEditData);
                if (reEditData != null) {
                    SemExtendedFormat.addData(path, "PhotoEditor_Re_Edit_Data", reEditData.getBytes(StandardCharsets.UTF_8), 2977, 1);
                }
            } else {
                // This branch only logs, and any re-edit data already in the file is left
                // unchanged.
                Log.i(TAG, "makeHiddenFolder::UpdateReEditData:");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Does nothing when mSEFMetaData is null, including the file write. Keys are written in order:
     * strengths, then effectType and bokehShape, then relight values, and only after that
     * updateSefFile, so the file receives the values just set.
     */
    public void reWriteSEFMetaInfo(File path, ImageDataS imageData, SIOFEngine engine, Context context, boolean isTemp) {
        Utils.printDebugLog(TAG, "reWriteSEFMetaInfo() mSEFMetaData:" + imageData.mSEFMetaData + ":effect_strength::" + engine.mFocusShotSIOF.runDOFParam.effect_strength);

        if (imageData.mSEFMetaData != null) {
            // effect_strength == -1 means every effect keeps its own strength
            if (engine.mFocusShotSIOF.runDOFParam.effect_strength == -1) {
                try {
                    imageData.mSEFMetaData.writeIntKey("blurStrength", engine.mFocusShotSIOF.runDOFParam.blur_strength);
                    imageData.mSEFMetaData.writeIntKey("spinStrength", engine.mFocusShotSIOF.runDOFParam.spin_strength);
                    imageData.mSEFMetaData.writeIntKey("zoomStrength", engine.mFocusShotSIOF.runDOFParam.zoom_strength);
                    imageData.mSEFMetaData.writeIntKey("vintageStrength", engine.mFocusShotSIOF.runDOFParam.vintage_strength);
                    imageData.mSEFMetaData.writeIntKey("sidelightStrength", engine.mFocusShotSIOF.runDOFParam.stagelight_side_strength);
                    imageData.mSEFMetaData.writeIntKey("monoStrength", engine.mFocusShotSIOF.runDOFParam.mono_strength);
                    imageData.mSEFMetaData.writeIntKey("colorpopStrength", engine.mFocusShotSIOF.runDOFParam.colorpop_strength);
                    // The orientation key is written only in mode 3, and only in this per-effect
                    // branch.
                    if (engine.mFocusShotSIOF.dofParam.mPortrait == 3)
                        imageData.mSEFMetaData.writeIntKey("mObjectOrientation", engine.mFocusShotSIOF.dofParam.faceRotation);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    // A single strength goes both to effectStrength and to the selected effect's
                    // own key. For example, with currentSelectedEffect 2 and effect_strength 40,
                    // it writes effectStrength=40 and zoomStrength=40 and leaves the other
                    // strengths as they are. An unknown index such as 7 writes only
                    // effectStrength. The two try blocks are separate, so a failure in the first
                    // does not skip the second.
                    imageData.mSEFMetaData.writeIntKey("effectStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    int currentSelectedEffect = engine.mFocusShotSIOF.runDOFParam.currentSelectedEffect;
                    switch (currentSelectedEffect) {
                        case 0:
                            imageData.mSEFMetaData.writeIntKey("blurStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 1:
                            imageData.mSEFMetaData.writeIntKey("spinStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 2:
                            imageData.mSEFMetaData.writeIntKey("zoomStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 3:
                            imageData.mSEFMetaData.writeIntKey("vintageStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 4:
                            imageData.mSEFMetaData.writeIntKey("sidelightStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 5:
                            imageData.mSEFMetaData.writeIntKey("monoStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        case 6:
                            imageData.mSEFMetaData.writeIntKey("colorpopStrength", engine.mFocusShotSIOF.runDOFParam.effect_strength);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            try {
                imageData.mSEFMetaData.writeIntKey("effectType", engine.mFocusShotSIOF.runDOFParam.currentSelectedEffect);
                // The condition tests currentSelectedEffectIndex, not currentSelectedEffect. The
                // sub-effect shape is used only when isArtBokehSupports is 1 and that index is 1.
                // In every other case 0 is written, so an earlier shape does not persist.
                if (engine.mFocusShotSIOF.dofParam.isArtBokehSupports == 1 && engine.mFocusShotSIOF.runDOFParam.currentSelectedEffectIndex == 1)
                    imageData.mSEFMetaData.writeIntKey("bokehShape", engine.mFocusShotSIOF.runDOFParam.currentSelectedArtBokehSubEffect);
                else
                    imageData.mSEFMetaData.writeIntKey("bokehShape", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            writeIntKey(imageData, engine);

            updateSefFile(path, imageData, engine, context, isTemp);
        }
    }

    /**
     * Writes the meta info under the rear relighting key, then the input data under SingleShot. It
     * then writes the seg, swDepth and matting blocks, each only when getData is non-null, storing
     * getOriginalData under that object's own key name. A NullPointerException from the first
     * write is printed and the rest still run, while IOExceptions reach the caller.
     */
    public void setSemExtendedFormat(File path, ImageDataS imageData) throws IOException {
        try {
            SemExtendedFormat.addData(path, "Single_Relighting_Bokeh_Rear_Info", imageData.mSEFMetaData.getMetaInfo(), 3216, 1);
        }
        catch (NullPointerException nPE){
            nPE.printStackTrace();
        }

        SemExtendedFormat.addData(path, "SingleShot", imageData.inputData.getOriginalData(), 2881, 1);
        if (imageData.segData.getData() != null) {
            SemExtendedFormat.addData(path, imageData.segData.getKeyName(), imageData.segData.getOriginalData(), 2881, 1);
        }
        if (imageData.swDepthData.getData() != null) {
            SemExtendedFormat.addData(path, imageData.swDepthData.getKeyName(), imageData.swDepthData.getOriginalData(), 2881, 1);
        }
        if (imageData.mattingData.getData() != null) {
            SemExtendedFormat.addData(path, imageData.mattingData.getKeyName(), imageData.mattingData.getOriginalData(), 2881, 1);
        }
    }

    /**
     * Runs only in mode 1 and only when the re-edit block exists; otherwise it returns false. It
     * parses the stored UTF-8 string, sets isNotReEdit and writes the reserialized string back
     * under the same key. It returns false if serialization yields null. An exception after the
     * checks is printed and true is returned.
     */
    public boolean updateReEditData(File tempFile, SIOFEngine engine) {
        Log.d(TAG, "updateReEditData : " + engine.mFocusShotSIOF.dofParam.mPortrait);
        if (engine.mFocusShotSIOF.dofParam.mPortrait != 1) return false;

        try {
            if (!SemExtendedFormat.hasData(tempFile, "PhotoEditor_Re_Edit_Data"))
                return false;

            byte[] content = SemExtendedFormat.getData(tempFile, "PhotoEditor_Re_Edit_Data");
            String sef_data = new String(content, StandardCharsets.UTF_8);
            ReEditObject mReditObject = new ReEditObject(sef_data);
            mReditObject.setIsNotReEdit(true);
            String updatedreEditData = mReditObject.convertToString();
            if (updatedreEditData == null) {
                return false;
            } else {
                SemExtendedFormat.addData(tempFile, "PhotoEditor_Re_Edit_Data", updatedreEditData.getBytes(StandardCharsets.UTF_8), 2977, 1);
            }

        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return true;
    }

    /**
     * Checks the four meta keys in this fixed order, and only the first one found is overwritten
     * with getMetaInfo. When none exists: modes 1 and 2 with isTemp false go through
     * makeHiddenFolder; mode 3 uses setSemExtendedFormat; any other mode, or a temp file in modes
     * 1 and 2, gets no write. In mode 2, makeHiddenFolder's update path ends with updateReEditData
     * returning false.
     */
    public void updateSefFile(File bestToUpdate, ImageDataS imageData, SIOFEngine engine, Context context, boolean isTemp) {
        Log.d(TAG, "updateSefFile : " + engine.mFocusShotSIOF.dofParam.mPortrait);
        try {
            if (SemExtendedFormat.hasData(bestToUpdate, "SingleShot_Meta_Info") == true) {
                SemExtendedFormat.addData(bestToUpdate, "SingleShot_Meta_Info", imageData.mSEFMetaData.getMetaInfo(), 2880, 1);
            } else if (SemExtendedFormat.hasData(bestToUpdate, "Single_Relighting_Bokeh_Info")) {
                SemExtendedFormat.addData(bestToUpdate, "Single_Relighting_Bokeh_Info", imageData.mSEFMetaData.getMetaInfo(), 3008, 1);
            } else if (SemExtendedFormat.hasData(bestToUpdate, "SingleShot_Meta_Rear_Info")) {
                SemExtendedFormat.addData(bestToUpdate, "SingleShot_Meta_Rear_Info", imageData.mSEFMetaData.getMetaInfo(), 3232, 1);
            } else if (SemExtendedFormat.hasData(bestToUpdate, "Single_Relighting_Bokeh_Rear_Info")) {
                SemExtendedFormat.addData(bestToUpdate, "Single_Relighting_Bokeh_Rear_Info", imageData.mSEFMetaData.getMetaInfo(), 3216, 1);
            } else {
                int mode = engine.mFocusShotSIOF.dofParam.mPortrait;
                if (mode == 1 || mode == 2) {
                    if (!isTemp) {
                        try {
                            makeHiddenFolder(context, bestToUpdate, engine);
                            // new byte[1] is a one-byte payload whose value is zero, added under
                            // Portrait_Effect_Info after the hidden-folder step.
                            SemExtendedFormat.addData(bestToUpdate, "Portrait_Effect_Info", new byte[1], 3105, 1);

                            if (SemExtendedFormat.hasData(bestToUpdate, "MotionPhoto_Data") == true) {
                                // The motion photo block is removed only in this portrait path,
                                // after the marker is added.
                                SemExtendedFormat.deleteData(bestToUpdate, "MotionPhoto_Data");
                                Log.i(TAG, "Delete MotionPhoto");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mode == 3) {
                    setSemExtendedFormat(bestToUpdate, imageData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each relight value has its own try block, so one failed write does not stop the others.
     * relightLevel comes from runDOFParam, and the two directions come from dofParam.
     */
    public void writeIntKey(ImageDataS imageData, SIOFEngine engine) {
        try {
            imageData.mSEFMetaData.writeIntKey("relightLevel", engine.mFocusShotSIOF.runDOFParam.relightLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            imageData.mSEFMetaData.writeIntKey("relightDirectionH", engine.mFocusShotSIOF.dofParam.lightDirectionH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            imageData.mSEFMetaData.writeIntKey("relightDirectionV", engine.mFocusShotSIOF.dofParam.lightDirectionV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // numFace is rewritten to 1001 only when the header count is exactly 101; any other count
        // is left as it is.
        if (imageData.mSEFMetaData.mHeader.mNumFace == 101) {
            try {
                imageData.mSEFMetaData.writeIntKey("numFace", 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
