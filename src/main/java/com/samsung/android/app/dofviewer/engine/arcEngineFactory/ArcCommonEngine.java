/*
 * Describes the common engine, the last fallback ArcEngineFactory tries and the default
 * EngineType.create returns for unmatched numbers.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.CommonEngine;

public class ArcCommonEngine extends EngineType {
    public ArcCommonEngine() {
        this.libraryName = "dualcam_refocus_gallery";
        this.jniName = "dualcam_refocus_gallery_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = true;
    }

    /**
     * The only shown engine type that sets useCommonEngine to true.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new CommonEngine();
        this.useCommonEngine = true;
    }
}
