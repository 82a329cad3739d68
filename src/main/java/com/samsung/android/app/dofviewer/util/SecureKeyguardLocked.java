/*
 * Reports whether the keyguard is both showing and protected by a secure credential, asking
 * KeyguardManager for each; if the service is unavailable, the answer is false.
 */
package com.samsung.android.app.dofviewer.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

public class SecureKeyguardLocked {
    private static final String TAG = "DOFV_CustomDialog";
    public boolean isSecureKeyguardLocked(Activity activity){
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        boolean secureKeyguardLocked = mKeyguardManager != null
                && mKeyguardManager.isKeyguardLocked()
                && mKeyguardManager.isKeyguardSecure();
        Log.i(TAG, "isSecureKeyguardLocked()::" + secureKeyguardLocked);
        return secureKeyguardLocked;
    }
}
