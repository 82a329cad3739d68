/*
 * Describes the Davinci26 libraries; a failed load may fall back to the common engine but skips
 * the Beyond family.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.Davinci26Engine;

public class ArcDavinci26Engine extends EngineType {
    public ArcDavinci26Engine() {
        this.libraryName = "dualcam_refocus_gallery_26";
        this.jniName = "dualcam_refocus_gallery_26_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = true;
    }

    /**
     * Builds a Davinci26Engine, reported as not the common engine.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new Davinci26Engine();
        this.useCommonEngine = false;
    }
}
