/*
 * Describes the Canvas libraries with both fallbacks off, so if either library fails to load,
 * ArcEngineFactory creates no engine.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.CanvasEngine;

public class ArcCanvasEngine extends EngineType {
    public ArcCanvasEngine() {
        this.libraryName = "dualcam_refocus_gallery_36";
        this.jniName = "dualcam_refocus_gallery_36_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new CanvasEngine();
        this.useCommonEngine = false;
    }
}
