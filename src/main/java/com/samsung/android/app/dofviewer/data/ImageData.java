/*
 * Holds an image's byte inputs and related metadata objects as public mutable fields with no
 * methods or checks; every reference starts null and isSwitchInput false until a caller assigns
 * it.
 */
package com.samsung.android.app.dofviewer.data;

import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;

public class ImageData {

    public byte[] mainInput;
    public byte[] subInput = null;
    public byte[] extraData;
    /**
     * Four separate depth slots; nothing here enforces which are filled.
     */
    public byte[] depthData1;
    public byte[] depthData2;
    public byte[] depthData3;
    public byte[] depthData4;
    public boolean isSwitchInput;
    public byte[] reEditData = null;
    public byte[] updatedreEditData;
    public byte[] glassData  = null;
    public ClipInfo mClipInfo = null;
    public ReEditObject mReditObject;
    public String originalPath = null;
    public FocusShotCoreInfo mSEFCoreData;
    public FocusShotMetaInfo mSEFMetaData;
    public byte[] relightExtraData;
    public byte[] originalPathHashKey;
}
