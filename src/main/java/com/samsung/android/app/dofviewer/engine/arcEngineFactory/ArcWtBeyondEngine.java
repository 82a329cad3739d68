/*
 * Describes the WtBeyond libraries, which EngineType.createBeyondFamily also returns as the
 * Beyond-family fallback; the common pair remains the next fallback.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.WtBeyondEngine;

public class ArcWtBeyondEngine extends EngineType {
    public ArcWtBeyondEngine() {
        this.libraryName = "dualcam_refocus_gallery_wt_beyond";
        this.jniName = "dualcam_refocus_gallery_wt_beyond_jni";
        this.supportBeyondFamily = true;
        this.supportCommonEngine = true;
    }

    /**
     * Builds a WtBeyondEngine, reported as not the common engine.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new WtBeyondEngine();
        this.useCommonEngine = false;
    }
}
