/*
 * Holds everything loaded for one image: its path and path hash, re-edit byte arrays, the parsed
 * metadata block, and one SEFdata holder per map, which the debug views read through getData.
 */
package com.samsung.android.app.siofviewer.data;

import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;

public class ImageDataS {
    public String originalPath;
    public byte[] originalPathHashKey = null;

    public byte[] reEditData = null;
    public byte[] updatedreEditData = null;
    public DOFSMetaBlock mSEFMetaData;

    /**
     * Each holder starts with null bytes and a null key, so getData returns null until setData
     * fills it, and the debug views then show the info dialog instead.
     */
    public InputData inputData = new InputData(null, null);
    public SegData segData = new SegData(null, null);
    public SWDepthData swDepthData = new SWDepthData(null, null);
    public HWDepthData hwDepthData = new HWDepthData(null, null);
    public MattingData mattingData = new MattingData(null, null);
    public BodyDepthData bodyDepthData = new BodyDepthData(null, null);
    public FinalDepthData finalDepthData = new FinalDepthData(null, null);
    public ReEditObject mReditObject;

    public ClipInfo mClipInfo =  null;
}
