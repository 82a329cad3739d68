/*
 * Describes the Diamond libraries with both fallbacks off, so if either library fails to load,
 * ArcEngineFactory creates no engine.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.DiamondEngine;

public class ArcDiamondEngine extends EngineType {
    public ArcDiamondEngine() {
        this.libraryName = "dualcam_refocus_gallery_48";
        this.jniName = "dualcam_refocus_gallery_48_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new DiamondEngine();
        this.useCommonEngine = false;
    }
}
