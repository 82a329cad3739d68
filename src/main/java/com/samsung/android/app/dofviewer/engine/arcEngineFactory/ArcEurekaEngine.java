/*
 * Describes the Eureka libraries with both fallbacks off; EngineType.create uses it for Eureka
 * numbers when neither DataUtils check holds.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.EurekaEngine;

public class ArcEurekaEngine extends EngineType {
    public ArcEurekaEngine() {
        this.libraryName = "dualcam_refocus_gallery_50";
        this.jniName = "dualcam_refocus_gallery_50_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded; useCommonEngine stays false.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new EurekaEngine();
        this.useCommonEngine = false;
    }
}
