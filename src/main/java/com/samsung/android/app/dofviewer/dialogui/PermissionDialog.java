/*
 * Checks READ_MEDIA_IMAGES and returns whether it is granted. When it is not granted, one of three
 * things happens: a dialog that finishes the activity, a system permission request with request
 * code 11, or the CustomDialog settings prompt. DataUtils.hasPermissionDialogShown and
 * shouldShowRequestPermissionRationale decide between asking again and sending the user to
 * settings. mCustomDialog is created at most once per instance by lauchPermissionDialogue;
 * onThemeChanged replaces it.
 */
package com.samsung.android.app.dofviewer.dialogui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.util.ArrayList;

public class PermissionDialog {

    private static final String TAG = "DOFV_PermissionDialog";

    private CustomDialog mCustomDialog;

    /**
     * Recomputed on every call to lauchPermissionDialogue.
     */
    private boolean permissionGranted = false;

    private FinishonUnlockDialog mFinishonUnlockDialog = new FinishonUnlockDialog();

    /**
     * Stays null until a call is made with showUnlockDialog true while permission is denied.
     */
    private AlertDialog unlockDialog = null;

    public AlertDialog getUnlockDialog() {
        return unlockDialog;
    }

    public boolean lauchPermissionDialogue(Context context, Activity activity, boolean showUnlockDialog) {
        int permissionState = context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);

        // Holds at most one permission, and it is empty when the permission is already granted.
        ArrayList<String> permission = new ArrayList<>();

        if (!(PackageManager.PERMISSION_GRANTED == permissionState)) {
            permissionGranted = false;
            permission.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissionGranted = true;
        }

        // This path takes precedence: it returns false without requesting the permission or
        // showing the settings prompt.
        if (showUnlockDialog && !permissionGranted) {
            unlockDialog = mFinishonUnlockDialog.showFinishonUnlockDialog(context);
            return permissionGranted;
        }

        if (!permission.isEmpty()) {
            // If no request was shown before, request directly. If one was shown and the system
            // still offers a rationale, request again. Otherwise show the settings prompt.
            if (DataUtils.hasPermissionDialogShown(context)) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    activity.requestPermissions(permission.toArray(new String[permission.size()])
                                    , 11);
                } else {
                    // Only the first call on this branch shows the prompt; later calls with the
                    // permission still denied do nothing.
                    if (mCustomDialog == null) {
                        mCustomDialog = new CustomDialog();
                        mCustomDialog.displayCustomDialogue(context, activity);
                    }
                }
            } else {
                // Request permissions.
                activity.requestPermissions(permission.toArray(new String[permission.size()]),
                        11);
            }
        }
        if (permissionGranted) {
            Log.d(TAG," permissionGranted");
        }
        return permissionGranted;
    }
    /**
     * Expects mCustomDialog to be set already by the settings branch. It closes that prompt and
     * shows a freshly built one on the same activity.
     */
    public void onThemeChanged(Activity activity) {
        mCustomDialog.dismissDialog();

        mCustomDialog = new CustomDialog();
        mCustomDialog.displayCustomDialogue(activity, activity);
    }
}
