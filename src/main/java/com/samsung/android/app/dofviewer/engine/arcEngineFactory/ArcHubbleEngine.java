/*
 * Describes the Hubble libraries with both fallbacks off, so if either library fails to load,
 * ArcEngineFactory creates no engine.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.HubbleEngine;

public class ArcHubbleEngine extends EngineType {
    public ArcHubbleEngine() {
        this.libraryName = "dualcam_refocus_gallery_31";
        this.jniName = "dualcam_refocus_gallery_31_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new HubbleEngine();
        this.useCommonEngine = false;
    }
}
