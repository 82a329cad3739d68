/*
 * A debug routine that renders and saves output for every effect menu item at each of eight
 * levels. It resets some run parameters, creates a save folder, then starts many threads. Each
 * thread locks on the activity and handles whichever (effect, level) pair the shared counters
 * testModeValue and testLevel point to, so the order of the work comes from those counters and not
 * from the loop index. Effect mode 7 is neither announced nor saved.
 */
package com.samsung.android.app.dofviewer.main;

import android.util.Log;
import android.widget.Toast;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.util.MapBlurValue;

import java.io.IOException;
import java.util.Arrays;

public class DebugSaveALL {

    private static final String TAG = "DOFV_DebugSaveALL";
    /**
     * The effect position and level are shared by all the threads, and are only changed while the
     * activity lock is held.
     */
    int testModeValue = 0;
    int testLevel = 0;

    public void debugSaveALL(SEFViewerActivity mParentActivity, ImageData id, DOFEngine dofEngine) {
        dofEngine.mFocusShotDOF.runDOFParam.input1_X = 0;
        dofEngine.mFocusShotDOF.runDOFParam.input2_X = 0;
        dofEngine.mFocusShotDOF.runDOFParam.debugTOF = 0;
        dofEngine.mFocusShotDOF.runDOFParam.blurUpdated = true;
        Log.i(TAG, "DOFV_All_Save");

        mParentActivity.showProgressIcon(true);
        UtilsHelper utilsHelper = new UtilsHelper();
        String savefolder = utilsHelper.getDebugUtils().makeFileFolder(mParentActivity.mFilePath);

        int maxitem = dofEngine.mFocusShotDOF.mEffectMenu.getMaxItems();
        String[] effectsArray = mParentActivity.getResources().getStringArray(R.array.list_of_effects_array);
        Log.i(TAG, "saveALL::maxitem:" + maxitem + " ::effectsArray:" + Arrays.toString(effectsArray));

        // This starts maxitem * 8 + 1 threads. With maxitem 2 there are 17: 16 handle the effect
        // and level pairs, and the 17th finds testModeValue == 2 with level 0 and reports the end.
        for (int count = 0; count <= (maxitem * 8); count++) {

            Thread threadA = new Thread() {
                public void run() {
                    // Only one thread at a time reads and advances the counters, so each pair is
                    // handled exactly once even though the threads start in any order.
                    synchronized (mParentActivity) {
                        if (testModeValue < maxitem) {
                            dofEngine.mFocusShotDOF.dofParam.si_blurval = MapBlurValue.mapBlurValueFrom7to100(testLevel);
                            dofEngine.mFocusShotDOF.runDOFParam.EffectMode = dofEngine.mFocusShotDOF.mEffectMenu.getEffect(testModeValue);
                            Log.i(TAG, "DebugSaveALL ::EffectMode:" + dofEngine.mFocusShotDOF.runDOFParam.EffectMode + " ::EffecPosition:" + testModeValue);
                            // dumpPath takes the label at the index whose effect id matches the
                            // current mode. If nothing matches, the previous dumpPath is kept.
                            for (int i = 0; i < utilsHelper.getEffectIdsAll().length; i++) {
                                if (utilsHelper.getEffectIdsAll()[i] == dofEngine.mFocusShotDOF.runDOFParam.EffectMode) {
                                    dofEngine.mFocusShotDOF.runDOFParam.dumpPath = effectsArray[i];
                                }
                            }
                            final String dumpPath = dofEngine.mFocusShotDOF.runDOFParam.dumpPath;
                            // The toast appears once per effect, at its first level.
                            if ((testLevel == 0) && (dofEngine.mFocusShotDOF.runDOFParam.EffectMode != 7)) {
                                mParentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mParentActivity, "Save " + dumpPath + " Mode", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            dofEngine.changeBokehType_preview(dofEngine.getBokehType());
                            dofEngine.changeBokehType_save(dofEngine.getBokehType());

                            if (dofEngine.mFocusShotDOF.runDOFParam.EffectMode != 7) {
                                try {
                                    // Files are named from the save folder, the effect label and
                                    // the engine's TestLevel, for example folder_label_Level_3.
                                    DualBokehEngine.runDualBokehEngineForSaveAction(savefolder + "_" + dofEngine.mFocusShotDOF.runDOFParam.dumpPath + "_Level_" + dofEngine.mFocusShotDOF.runDOFParam.TestLevel, mParentActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The engine's TestLevel is stepped together with testLevel so the
                            // saved file name carries the same level.
                            dofEngine.mFocusShotDOF.runDOFParam.TestLevel = dofEngine.mFocusShotDOF.runDOFParam.TestLevel + 1;
                            testLevel = testLevel + 1;
                            // After level 7 the level goes back to 0 and the next effect begins.
                            if (testLevel == 8) {
                                dofEngine.mFocusShotDOF.runDOFParam.TestLevel = 0;
                                testLevel = 0;
                                testModeValue = testModeValue + 1;
                            }
                        } else if ((testModeValue == maxitem) && (testLevel == 0)) {
                            mParentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mParentActivity, "Save All End", Toast.LENGTH_LONG).show();
                                }
                            });
                            mParentActivity.hideProgressIcon();
                            // Stepping the level here means this end branch cannot match again for
                            // any thread still waiting.
                            dofEngine.mFocusShotDOF.runDOFParam.TestLevel = dofEngine.mFocusShotDOF.runDOFParam.TestLevel + 1;
                            testLevel = testLevel + 1;
                        } else {
                            dofEngine.mFocusShotDOF.runDOFParam.TestLevel = dofEngine.mFocusShotDOF.runDOFParam.TestLevel + 1;
                            testLevel = testLevel + 1;
                        }
                    }
                }
            };
            threadA.start();
        }
    }
}
