/*
 * Base for the native engine descriptions: each subclass sets its library pair and fallback flags
 * in its constructor and creates its engine in createArcEngine. The static create method maps an
 * engine type number to a subclass. Two further factories supply the fallbacks ArcEngineFactory
 * uses.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import com.samsung.android.app.dofviewer.engine.EngineFactory;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.ArcEngine;

/**
 * The static is*Engine checks inherited from EngineFactory decide which subclass create returns.
 */
public abstract class EngineType extends EngineFactory {
    String jniName;
    String libraryName;
    /**
     * Stays null until a subclass's createArcEngine runs.
     */
    ArcEngine mArcEngine = null;
    boolean supportBeyondFamily = false;
    boolean supportCommonEngine = false;
    /**
     * Set by createArcEngine, not the constructor, and read through
     * ArcEngineFactory.isUseCommonEngine.
     */
    boolean useCommonEngine = false;

    public abstract void createArcEngine();

    /**
     * The checks run in a fixed order and the first match wins, so mass and Aser numbers share
     * ArcAserEngine. A number that matches no check yields ArcCommonEngine. Eureka numbers are
     * split by two DataUtils checks: isEureka_LSI is tested before isS22_LSI, and the plain Eureka
     * engine is used when neither holds.
     */
    public static EngineType create(int engineTypeName) {
        if (EngineFactory.isMassEngine(engineTypeName) || EngineFactory.isAserEngine(engineTypeName)) {
            return new ArcAserEngine();
        }
        if (EngineFactory.isBeyondEngine(engineTypeName)) {
            return new ArcBeyondEngine();
        }
        if (EngineFactory.isWtBeyondEngine(engineTypeName)) {
            return new ArcWtBeyondEngine();
        }
        if (EngineFactory.isFrontBeyondEngine(engineTypeName)) {
            return new ArcFrontBeyondEngine();
        }
        if (EngineFactory.isDavinci26Engine(engineTypeName)) {
            return new ArcDavinci26Engine();
        }
        if (EngineFactory.isHubbleEngine(engineTypeName)) {
            return new ArcHubbleEngine();
        }
        if (EngineFactory.isCanvasEngine(engineTypeName)) {
            return new ArcCanvasEngine();
        }
        if (EngineFactory.isPaletteEngine(engineTypeName)) {
            return new ArcPaletteEngine();
        }
        if (!EngineFactory.isEurekaEngine(engineTypeName)) {
            return EngineFactory.isDiamondEngine(engineTypeName) ? new ArcDiamondEngine() : new ArcCommonEngine();
        }
        if (DataUtils.isEureka_LSI()) {
            return new ArcEurekaS24LSIEngine();
        }
        if (DataUtils.isS22_LSI()) {
            return new ArcEurekaS22LSIEngine();
        }
        return new ArcEurekaEngine();
    }

    /**
     * The Beyond-family fallback is WtBeyond.
     */
    public static EngineType createBeyondFamily() {
        return new ArcWtBeyondEngine();
    }

    public static EngineType createCommonEngine() {
        return new ArcCommonEngine();
    }
}
