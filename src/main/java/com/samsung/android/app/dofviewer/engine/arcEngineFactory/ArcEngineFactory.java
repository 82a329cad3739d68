/*
 * Picks a native refocus engine for an engine type number, loads its libraries and creates the
 * engine. The constructor only selects an EngineType; getArcEngine returns null until
 * createArcEngine has loaded the libraries. Failed loads fall back to the Beyond family, then to
 * the common engine, as the current type's flags allow. isLibraryLoaded records the final outcome.
 */
package com.samsung.android.app.dofviewer.engine.arcEngineFactory;

import android.util.Log;

import com.samsung.app.focusshot.ArcEngine;

public class ArcEngineFactory {
    private static final String TAG = "DOFV_ArcEngineFactory";
    /**
     * May be replaced by a fallback type during createArcEngine.
     */
    public EngineType type;
    public boolean isLibraryLoaded = false;

    public ArcEngineFactory(int engineType) {
        setType(engineType);
    }

    private void setType(int engineType) {
        this.type = EngineType.create(engineType);
    }

    /**
     * Example: a Beyond type whose libraries fail switches to WtBeyond, and if that also fails, to
     * the common pair. The engine object is created only after a load succeeds.
     */
    public void createArcEngine() {
        this.isLibraryLoaded = loadEngine(this.type.libraryName, this.type.jniName);
        if (!this.isLibraryLoaded && this.type.supportBeyondFamily) {
            this.type = EngineType.createBeyondFamily();
            this.isLibraryLoaded = loadEngine(this.type.libraryName, this.type.jniName);
        }
        if (!this.isLibraryLoaded && this.type.supportCommonEngine) {
            this.type = EngineType.createCommonEngine();
            this.isLibraryLoaded = loadEngine(this.type.libraryName, this.type.jniName);
        }
        if (this.isLibraryLoaded) {
            this.type.createArcEngine();
        }
    }

    public ArcEngine getArcEngine() {
        return this.type.mArcEngine;
    }

    public boolean isUseCommonEngine() {
        return this.type.useCommonEngine;
    }

    /**
     * The JNI library is loaded only if the main library loaded first.
     */
    public boolean loadEngine(String name, String jniName) {
        return loadLibrary(name) && loadLibrary(jniName);
    }

    /**
     * Failures are logged and returned as false instead of being thrown.
     */
    public boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            Log.i(TAG, "loadLibrary success : " + libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, "UnsatisfiedLinkError load failed : " + libName);
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.e(TAG, "Exception load failed : " + libName);
            return false;
        }
    }
}
