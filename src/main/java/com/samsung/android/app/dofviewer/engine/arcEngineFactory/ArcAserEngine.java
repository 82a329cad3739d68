/*
 * Describes the Aser native engine: its two libraries, plus flags that allow the common-engine
 * fallback but not the Beyond-family fallback.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.AserEngine;

public class ArcAserEngine extends EngineType {
    public ArcAserEngine() {
        this.libraryName = "dualcam_refocus_gallery_aser";
        this.jniName = "dualcam_refocus_gallery_aser_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = true;
    }

    /**
     * Runs after both libraries have loaded; useCommonEngine stays false.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new AserEngine();
        this.useCommonEngine = false;
    }
}
