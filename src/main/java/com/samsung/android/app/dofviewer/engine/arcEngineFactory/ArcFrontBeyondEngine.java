/*
 * Describes the FrontBeyond libraries; if they fail to load, ArcEngineFactory may retry with the
 * WtBeyond pair and then the common pair.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.FrontBeyondEngine;

public class ArcFrontBeyondEngine extends EngineType {
    public ArcFrontBeyondEngine() {
        this.libraryName = "dualcam_refocus_gallery_front_beyond";
        this.jniName = "dualcam_refocus_gallery_front_beyond_jni";
        this.supportBeyondFamily = true;
        this.supportCommonEngine = true;
    }

    /**
     * Builds a FrontBeyondEngine, reported as not the common engine.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new FrontBeyondEngine();
        this.useCommonEngine = false;
    }
}
