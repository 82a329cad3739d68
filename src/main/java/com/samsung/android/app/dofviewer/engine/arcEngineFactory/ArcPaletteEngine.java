/*
 * Describes the Palette libraries with both fallbacks off, so if either library fails to load,
 * ArcEngineFactory creates no engine.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.app.focusshot.PaletteEngine;

public class ArcPaletteEngine extends EngineType {
    public ArcPaletteEngine() {
        this.libraryName = "dualcam_refocus_gallery_39";
        this.jniName = "dualcam_refocus_gallery_39_jni";
        this.supportBeyondFamily = false;
        this.supportCommonEngine = false;
    }

    /**
     * Runs only after both libraries have loaded.
     */
    @Override // com.samsung.android.app.dofviewer.engine.arcEngineFactory.EngineType
    public void createArcEngine() {
        this.mArcEngine = new PaletteEngine();
        this.useCommonEngine = false;
    }
}
