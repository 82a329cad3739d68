/*
 * Describes the Beyond libraries; if they fail to load, ArcEngineFactory may retry with the
 * WtBeyond pair and then the common pair.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.BeyondEngine;

public class ArcBeyondEngine extends EngineType {
    public ArcBeyondEngine() {
        this.libraryName = "dualcam_refocus_gallery_beyond";
        this.jniName = "dualcam_refocus_gallery_beyond_jni";
        this.supportBeyondFamily = true;
        this.supportCommonEngine = true;
    }

    /**
     * Builds a BeyondEngine, reported as not the common engine.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new BeyondEngine();
        this.useCommonEngine = false;
    }
}
