/*
 * Toggles a debug-device setting through a repeated gesture. Each call made while the blur value
 * is 0 steps a counter kept in the engine's run parameters, and any call with a nonzero blur value
 * resets the counter. Reaching exactly 10 or -10 switches the setting on or off and shows a toast.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DebugUtils;

public class SetDebugDevice {
    private static final String TAG = "DOFV_SetDebugDevice";
    Activity mActivity;

    /**
     * The toast is posted to the UI thread, so callers may be on any thread. Nothing is shown
     * until setDebugDevice has stored an activity.
     */
    private void showToastMsg(final String text) {

        if (mActivity != null)
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
                }
            });

    }

    public DebugUtils getDebugUtils(){
       return new DebugUtils();
    }


    public int setDebugDevice(Activity activity, DOFEngine dofEngine) {
        mActivity = activity;

        // The direction depends on the current state: the counter goes down when isDebugDevice is
        // set and up otherwise. Ten blur-0 calls in a row therefore reach -10 or 10.
        if (dofEngine.mFocusShotDOF.dofParam.si_blurval == 0) {
            if (dofEngine.mFocusShotDOF.dofParam.isDebugDevice)
                dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice--;
            else
                dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice++;
            Log.d(TAG, "countDebugDevice : " + dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice);
        } else {
            dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice = 0;
        }

        // Returns 1 when the setting is turned on, 2 when it is turned off and 0 otherwise. The
        // check is an exact match, so it fires only on the call that lands on plus or minus 10.
        if (dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice == 10) {
            getDebugUtils().onDebugDevice();
            showToastMsg("Debug1000 : ON");
            return 1;
        } else if (dofEngine.mFocusShotDOF.runDOFParam.countDebugDevice == -10) {
            getDebugUtils().offDebugDevice();
            showToastMsg("Debug1000 : OFF");
            return 2;
        }

        return 0;
    }

}
