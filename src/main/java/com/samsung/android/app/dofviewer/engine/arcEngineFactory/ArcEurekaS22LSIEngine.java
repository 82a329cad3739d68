/*
 * Describes the Eureka S22 LSI libraries with both fallbacks off; EngineType.create picks it when
 * DataUtils.isS22_LSI holds and isEureka_LSI does not.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.EurekaS22LSIEngine;

public class ArcEurekaS22LSIEngine extends EngineType {
    public ArcEurekaS22LSIEngine() {
        this.libraryName = "dualcam_refocus_gallery_50_s22_lsi";
        this.jniName = "dualcam_refocus_gallery_50_s22_lsi_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded; useCommonEngine stays false.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new EurekaS22LSIEngine();
        this.useCommonEngine = false;
    }
}
