/*
 * Describes the Eureka S24 LSI libraries with both fallbacks off; EngineType.create picks it first
 * among Eureka types, when DataUtils.isEureka_LSI holds.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.EurekaS24LSIEngine;

public class ArcEurekaS24LSIEngine extends EngineType {
    public ArcEurekaS24LSIEngine() {
        this.libraryName = "dualcam_refocus_gallery_50_s24_lsi";
        this.jniName = "dualcam_refocus_gallery_50_s24_lsi_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded; useCommonEngine stays false.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new EurekaS24LSIEngine();
        this.useCommonEngine = false;
    }
}
