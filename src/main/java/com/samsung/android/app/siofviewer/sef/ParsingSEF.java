/*
 * Fills an ImageDataS from a file in the extended format read by SemExtendedFormat. parsingSEF
 * first reads the entry count, key names and data types. It then either takes the portrait path,
 * which recomputes the maps with PortraitManager and a downsampled JPEG of the image, or passes
 * each key name to setSefData. setSefData copies the matching entry into a depth, segmentation,
 * matting, body-depth, final-depth, input, metadata or re-edit field. readReEditData turns the
 * re-edit entry into a ReEditObject and, when present, a ClipInfo.
 */
package com.samsung.android.app.siofviewer.sef;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;
import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.PortraitManager;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.media.SemExtendedFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParsingSEF
{
    final static String TAG = "DOFV_S_ParsingSEF";

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still reach the
     * request, so the result is a power of two. Example: 4000x3000 with request 1000x750 has
     * halves 2000 and 1500. Sizes 1 and 2 pass, at 4 the width gives 500 and the loop stops, so
     * the result is 4. An image no larger than the request gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while((halfHeight/inSampleSize) >= reqHeight &&
                    (halfWidth/inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes twice: a bounds-only pass fills outWidth and outHeight, then a real decode runs at
     * the chosen inSampleSize. It returns an empty stream, never null, when decoding yields no
     * bitmap.
     */
    @NonNull
    public ByteArrayOutputStream getInputByteArray(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleWidth = options.outWidth;
        int sampleHeight = options.outHeight;
        //간소화 이미지의 해상도
        float divsionFactor = 32 * 10e5f;
        //전체 해상도 나누기 기준해상도
        float sampleFactor = (sampleHeight * sampleWidth) / divsionFactor;
        // 32 * 10e5f is 32,000,000 pixels. A factor between 1 and 2 is raised to 2. For example,
        // 8000x6000 gives 1.5, raised to 2, so the request is 4000x3000 and calculateInSampleSize
        // returns 2. A 4000x3000 image gives 0.375, which makes the request larger than the image,
        // so the sample size is 1.
        if (sampleFactor < 2.0f && sampleFactor > 1.0f) sampleFactor = 2.0f;
        options.inSampleSize = calculateInSampleSize(options,
                (int) (sampleWidth / sampleFactor),
                (int) (sampleHeight / sampleFactor));
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream inputData = new ByteArrayOutputStream();
        if(bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, inputData);
        }
        return inputData;
    }

    /**
     * Runs PortraitManager on filePath with the engine's image rotation. On success it fills
     * imageDataSingleShot with a downsampled JPEG as input data, metadata from the manager's
     * buffer, and the segmentation, depth, matting, body-depth and final maps. It returns the run
     * code, which is 0 on success. The manager is released on both exits, after all its buffers
     * have been read.
     */
    private int releasePortraitManager(PortraitManager portraitManager, ImageDataS imageDataSingleShot,
                                       String filePath, SIOFEngine engine) {
        int rv = 0;
        portraitManager.initPortraitManager(filePath);
        int runRotation = engine.mFocusShotSIOF.dofParam.imageOrientationDegrees;
        Log.i(TAG, "imageRotation:" + runRotation);
        portraitManager.setPortraitManager(runRotation, 72);
        rv = portraitManager.runPortraitManager();
        if (rv != 0) {
            Log.i(TAG, "releasePortraitManager error : "+ rv);
            portraitManager.releasePortraitManager();
            return rv;
        }
        ByteArrayOutputStream outPutData = getInputByteArray(filePath);
        byte[] outPutArray = outPutData.toByteArray();
        imageDataSingleShot.inputData.setData(outPutArray, "SingleShot");
        // Metadata is optional: a null buffer or a failed DOFSMetaBlock build leaves mSEFMetaData
        // as it was.
        try {
            if (portraitManager.getMetaBuffer() != null)
                imageDataSingleShot.mSEFMetaData =
                        new DOFSMetaBlock(portraitManager.getMetaBuffer(),
                        engine.mFocusShotSIOF.runDOFParam.isShowMoreInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        portraitManager.setSegBuffer(imageDataSingleShot);
        portraitManager.setDepthBufferSW(imageDataSingleShot);
        portraitManager.setMattingBuffer(imageDataSingleShot);
        portraitManager.setBodyDepthBuffer(imageDataSingleShot);
        portraitManager.setFinalMapBuffer(imageDataSingleShot);
        if (portraitManager.getMetaSize() != 0)
            Log.i(TAG, "Size::Meta:" + portraitManager.getMetaSize());
        portraitManager.releasePortraitManager();
        return rv;
    }

    /**
     * Routes one key to its ImageDataS field. The case labels must match the file's key names
     * exactly, including the "SingeShot" spelling, and unlisted keys are ignored. Keys that share
     * a field overwrite it in kNames order, so the later key wins.
     */
    private void setSefData(File sefFile, ImageDataS imageDataSingleShot, SIOFEngine engine,
                            List<String> kNames, String kTypes, String keyString) throws IOException {
        switch (keyString) {
            case "SingeShot_DepthMap_2":
            case "SingeShot_DepthMap_6":
                imageDataSingleShot.swDepthData.setData(getData(sefFile, keyString), keyString);
                break;
            case "SingeShot_DepthMap_3":
            case "SingeShot_DepthMap_7":
                imageDataSingleShot.hwDepthData.setData(getData(sefFile, keyString), keyString);
                break;
            case "PhotoEditor_Re_Edit_Data":
                byte[] reEditData = imageDataSingleShot.reEditData = getData(sefFile, keyString);
                readReEditData(reEditData, imageDataSingleShot);
                break;
            case "SingeShot_DepthMap_8":
            case "SingeShot_DepthMap_4":
                imageDataSingleShot.mattingData.setData(getData(sefFile, keyString), keyString);
                break;
            case "SingeShot_DepthMap_1":
            case "SingeShot_DepthMap_5":
                imageDataSingleShot.segData.setData(getData(sefFile, keyString), keyString);
                break;
            case "SingeShot_DepthMap_9":
                imageDataSingleShot.bodyDepthData.setData(getData(sefFile, keyString), keyString);
                break;
            case "Original_Path_Hash_Key":
                imageDataSingleShot.originalPathHashKey = getData(sefFile, keyString);
                try {
                    Log.e(TAG, "originalPathHashKey :" + new String(imageDataSingleShot.originalPathHashKey, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Single_Relighting_Bokeh_Info":
            case "Single_Relighting_Bokeh_Rear_Info":
            case "SingleShot_Meta_Rear_Info":
            case "SingleShot_Meta_Info":
                // Each of the four meta keys rebuilds mSEFMetaData, so the last one that builds
                // replaces earlier ones. A failed build is only logged.
                try {
                    imageDataSingleShot.mSEFMetaData =
                            new DOFSMetaBlock(getData(sefFile, keyString),
                                    engine.mFocusShotSIOF.runDOFParam.isShowMoreInfo);
                    // Key names and types are attached after the block is built, so the header
                    // carries the file's full key list. A block that fails to build gets none.
                    imageDataSingleShot.mSEFMetaData.mHeader.keyNames = kNames.toString();
                    imageDataSingleShot.mSEFMetaData.mHeader.keyTypes = kTypes;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "SingleShot_2":
            case "SingleShot":
                imageDataSingleShot.inputData.setData(getData(sefFile, keyString), keyString);
                break;
            case "SingeShot_DepthMap_10":
                imageDataSingleShot.finalDepthData.setData(getData(sefFile, keyString), keyString);
                break;
        }
    }

    /**
     * Reads one entry by key name through SemExtendedFormat.getData. An IOException propagates out
     * of setSefData and parsingSEF.
     */
    public byte[] getData(File sefFile, String name) throws IOException {
        return SemExtendedFormat.getData(sefFile, name);
    }


    /**
     * Returns 0 on success. It returns 1 for a null file or data object, an IOException while
     * reading the key list, or two or fewer entries. With releasePortraitManager set, it returns
     * the portrait run's code instead.
     */
    public int parsingSEF(PortraitManager portraitManager, File sefFile,
                          ImageDataS imageDataSingleShot,
                          boolean releasePortraitManager, String filePath, SIOFEngine engine) throws IOException {
        if (sefFile == null || imageDataSingleShot == null)
            return 1;

        List<String> kNames = new ArrayList<>();
        String kTypes;
        int dataCnt = 0;
        try {
            dataCnt = SemExtendedFormat.getDataCount(sefFile);
            kNames = Arrays.asList(SemExtendedFormat.getKeyNameArray(sefFile));
            kTypes = Arrays.toString(SemExtendedFormat.getDataTypeArray(sefFile));
        } catch (IOException ioe) {
            // sef parsing error.
            return 1;
        } catch (NullPointerException npe) {
            // A NullPointerException from the reader is not fatal. The types become "sef null",
            // that text is added to the name list for the log, and parsing goes on.
            kTypes = "sef null";
            kNames.add(kTypes);
        }
        Log.i(TAG, "parsingSEF KEY : " + kNames + " & " + kTypes +
                " ::count:" + dataCnt);

        // This check comes before the entry count test, so the portrait path runs even for a file
        // with two or fewer entries.
        if (releasePortraitManager) {
            return releasePortraitManager(portraitManager,
                    imageDataSingleShot, filePath, engine);
        }

        // Every key name is dispatched, and an IOException from any getData ends the loop early.
        if (dataCnt > 2) {
            for (String keyString : kNames)
                setSefData(sefFile, imageDataSingleShot, engine, kNames, kTypes, keyString);
            return 0; // sef parsing success.
        }
        return 1;
    }

    /**
     * Decodes the entry as UTF-8 and parses it into a ReEditObject, whose originalPath is copied
     * onto the data object. mClipInfo is replaced only when the parsed clip info string is
     * non-null; otherwise it keeps any earlier value.
     */
    public void readReEditData(byte[] data, ImageDataS imageDataSingleShot) {
        String reEditData = new String(data, StandardCharsets.UTF_8);
        Log.d(TAG, "reEditData:" + reEditData);

        imageDataSingleShot.mReditObject = new ReEditObject(reEditData);
        String clipInfo = imageDataSingleShot.mReditObject.clipInfoValue;
        Log.d(TAG, "mReEditObject: clipInfo " + clipInfo);

        imageDataSingleShot.originalPath = imageDataSingleShot.mReditObject.originalPath;
        Log.d(TAG, "mReEditObject: originalPath" + imageDataSingleShot.originalPath);

        if (clipInfo != null) {
            ClipInfo clip = new ClipInfo();
            imageDataSingleShot.mClipInfo = clip;
            clip.restore(clipInfo);
            Log.d(TAG, "mReEditObject parsed clipinfo:" + clip.toString());
        }
    }
}
