/*
 * Reads the C2PA provenance manifests of an image and embeds them into another file, blocking the
 * calling thread until the asynchronous service tasks report back or 5 seconds pass.
 * getC2paManifestList runs first: it parses the source manifests into mC2paManifest and asks the
 * service to save them to a cache, and the cache completion handler stores the returned location
 * in mCachedPath. copyC2paManifestList then embeds from that cached location into a destination
 * file. Both public methods wait on a private lock object that the completion handlers notify, and
 * release the client once the wait returns normally.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.content.Context;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paError;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifest;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifestList;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paResult;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class C2paUtils {
    protected static final String TAG = "SPE_C2paUtil";
    /**
     * Location returned by the last successful cache save. It is reset to null at the start of
     * each getC2paManifestList call, so a failed read or save leaves it null and
     * copyC2paManifestList then does nothing.
     */
    private static String mCachedPath;
    /**
     * Manifests parsed from JSON by the last successful read in getC2paManifestList.
     */
    private static C2paManifestList mC2paManifest;
    public static final int GEN_AI_TYPE_NONE = 0;
    private static int sGenAIType = 0;
    private static int sAIVersion = -1;
    /**
     * Longest time, in milliseconds, that either public method waits for its completion notify
     * before going on.
     */
    private static final int C2PA_TIMEOUT_VALUE = 5000;

    /**
     * Completion entry point for a manifest cache save: records mCachedPath on success and
     * notifies objLock to end the caller's wait.
     */
    public static void onManifestCacheComplete(Object objLock, Task task) {
        handleManifestCacheComplete(objLock, task);
    }

    /**
     * Completion entry point for an embed: it only logs the outcome and notifies objLock.
     */
    public static void onManifestCopyComplete(Object objLock, Task task) {
        handleManifestCopyComplete(objLock, task);
    }

    public static void copyC2paManifestList(String dstPath, Context context) {
        Log.i(TAG, "copyC2paManifestList dstPath+ " + dstPath);
        Log.i(TAG, "copyC2paManifestList mCachedPath+ " + mCachedPath);
        // With no cached manifest location from an earlier getC2paManifestList, there is nothing
        // to embed.
        if (mCachedPath == null) {
            return;
        }
        C2paClient c2paClient = AiServices.getC2PAClient(context.getApplicationContext());
        Object obj = new Object();
        // The new claim names the device brand as its generator, takes the manifests from the
        // cached location and writes them into dstPath.
        Task<C2paResult> signTask = c2paClient.embedManifestToFile(
                new C2paManifest.Builder().claimGenerator(getBrandName()).build(), dstPath, mCachedPath, null);
        signTask.addOnCompleteListener(new C2paTaskCompleteListener(obj, 1));
        // Waits at most 5000 ms for a notify on obj. On timeout the method returns without knowing
        // whether the embed finished.
        synchronized (obj) {
            try {
                obj.wait(C2PA_TIMEOUT_VALUE);

                c2paClient.release();

            } catch (InterruptedException e) {
                Log.e(TAG, "error: C2PA callback interrupted!");
            }
        }
    }

    public static String getBrandName() {
        // Models whose name begins with SM-F916 get their name from the product code instead of
        // the floating feature.
        if (Build.MODEL.startsWith("SM-F916")) {
            return getDeviceNameDeltaForF916B();
        }
        String brandName = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
        Log.i(TAG, "Brand Logo :: " + brandName);
        // A missing brand setting becomes an empty string rather than null.
        return brandName == null ? "" : brandName;
    }

    public static void getC2paManifestList(String strPath, Context context) {
        C2paClient c2paClient = AiServices.getC2PAClient(context.getApplicationContext());
        Object obj = new Object();
        // Cleared before the read so that a location left from an earlier image cannot be embedded
        // if this read or save fails.
        mCachedPath = null;

        Task<C2paResult> task = c2paClient.getManifestsAsString(strPath);
        task.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                C2paResult productResult = result.getResult();
                // Task success only means the call completed; the C2paResult still reports whether
                // the manifests were actually read.
                if (productResult.isSuccess()) {
                    mC2paManifest = C2paClient.fromJson(productResult.getManifestResult());
                    Log.i(TAG, "C2paManifestString onResult : " + mC2paManifest);
                    Log.i(TAG, "C2paManifestString isCompleted : " + productResult.isCompleted() +
                            " isTrusted : " + productResult.isTrusted());

                    // No notify in this branch. The caller is woken through the listener on the
                    // cache-save task, so it stays blocked until that save completes or the
                    // timeout ends.
                    C2paTaskCompleteListener c2paCompleteListener = new C2paTaskCompleteListener(obj, 0);
                    Task<String> saveCacheTask = c2paClient.saveManifestsToCache(strPath);
                    saveCacheTask.addOnCompleteListener(c2paCompleteListener);
                } else {
                    // A read error wakes the caller at once, and mCachedPath stays null.
                    Log.e(TAG, "C2paManifestString onError : " + C2paError.Companion.fromErrorString(productResult.getError()));
                    synchronized (obj) {
                        obj.notify();
                    }
                }
            } else {
                Throwable exception = result.getException();
                if (exception != null) {
                    // A DeadObjectException means the remote service process died. Other
                    // exceptions fall back to toString when they carry no message.
                    String errorMessage = exception instanceof DeadObjectException ?
                            "service died" :
                            exception.getMessage() == null ?
                                    exception.toString() :
                                    exception.getMessage();
                    Log.e(TAG, "Failed to generate: " + errorMessage);
                }
                synchronized (obj) {
                    obj.notify();
                }
            }
        });

        // Blocks the calling thread for up to 5000 ms. The client is released only after the wait
        // returns without interruption.
        synchronized (obj) {
            try {
                obj.wait(C2PA_TIMEOUT_VALUE);

                c2paClient.release();

            } catch (InterruptedException e) {
                Log.e(TAG, "error: C2PA callback interrupted!");
            }
        }
    }

    private static String getDeviceNameDeltaForF916B() {
        String result = "";
        String RIL_PRODUCT_CODE = Build.MODEL;
        String CODE = "ril.product_code";
        String productCode = SemSystemProperties.get(CODE);
        Log.d(TAG, "productCode : " + productCode);

        // Index 10 is read below, so a product code shorter than 11 characters falls back to the
        // fixed model name.
        if (TextUtils.isEmpty(productCode) || productCode.length() < 11) {
            result = "Galaxy Z Fold2";
            return result;
        }
        // The 11th character of the product code chooses the name; 8 or 9 gives the fixed name for
        // any model in this family.
        char code = productCode.charAt(10);
        if (code == '8' || code == '9') {
            result = "Galaxy Z Fold2";
        } else if (RIL_PRODUCT_CODE.equals("SM-F916B")) {
            // Only the exact model SM-F916B reaches here. A suffix equal to QTUR, meaning a
            // 14-character code ending in QTUR, is tested before the Q check, so it keeps the
            // plain name rather than the LTE one.
            if ("QTUR".equals(productCode.substring(10))) {
                result = "Galaxy Z Fold2";
            } else if (code == 'Q') {
                result = "Galaxy Z Fold2 LTE";
            } else {
                result = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
            }
        } else {
            result = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
        }
        return result;
    }

    private static void handleManifestCopyComplete(Object obj, Task task) {
        // Both branches notify obj whether or not the embed succeeded, so the waiting caller can
        // return before the timeout.
        if (task.isSuccessful()) {
            C2paResult result = (C2paResult) task.getResult();
            if (result.isSuccess()) {
                Log.i(TAG, "copy::C2pa manifestEmbedCallback onSuccess, Cached Path : " + mCachedPath);
            } else {
                Log.e(TAG, "copy::C2pa manifestEmbedCallback onError: " + C2paError.Companion.fromErrorString(result.getError()));
            }
            synchronized (obj) {
                obj.notify();
            }
        } else {
            Throwable exception = task.getException();
            if (exception != null) {
                String errMsg;
                if (exception instanceof DeadObjectException) {
                    errMsg = "service died";
                } else {
                    errMsg = exception.getMessage() == null ? exception.toString() : exception.getMessage();
                }
                Log.e(TAG, "Failed to generate: " + errMsg);
            }
            synchronized (obj) {
                obj.notify();
            }
        }
    }

    private static void handleManifestCacheComplete(Object obj, Task task) {
        if (task.isSuccessful()) {
            String result = (String) task.getResult();
            // The string returned by the save task becomes the location that copyC2paManifestList
            // embeds from.
            mCachedPath = result.toString();
            Log.i(TAG, "C2pa saveManifestsToCache onComplete : " + mCachedPath);
        } else {
            // On failure mCachedPath keeps the null set by getC2paManifestList, so a later copy is
            // skipped.
            Log.e(TAG, "C2pa saveManifestsToCache onComplete ERROR");
        }
        synchronized (obj) {
            obj.notify();
        }
    }
}
