/*
 * Shows a non-cancelable alert with a title, a message and a single OK button. Pressing OK
 * dismisses the alert and finishes mContext. showFinishonUnlockDialog stores the context that the
 * OK listener later casts to Activity, so the context passed in must be an Activity or the cast
 * throws ClassCastException.
 */
package com.samsung.android.app.dofviewer.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.samsung.android.app.dofviewer.R;

public class FinishonUnlockDialog {
    private static final String TAG = "DOFV_FinishonUnlockDialog";
    public Context mContext;
    public AlertDialog mFinishonUnlockDialog = null;

    public DialogInterface.OnClickListener onClickListenerPositive = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog();
            ((Activity)mContext).finish();
        }
    };

    public void dismissDialog() {
        // The null and isShowing checks make a call before show, or a repeated call, do nothing.
        if (mFinishonUnlockDialog != null && mFinishonUnlockDialog.isShowing()) {
            Log.i(TAG, "dismissDialog()::");
            mFinishonUnlockDialog.dismiss();
        }
    }

    public AlertDialog showFinishonUnlockDialog(Context context) {
        mContext = context;
        Log.i(TAG, "showFinishonUnlockDialog()");
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setTitle(R.string.cant_open_file);
        alertBuilder.setMessage(R.string.request_permission_check_to_unlock_device);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.ok, onClickListenerPositive);
        // Each call builds a new dialog and overwrites this field, so dismissDialog reaches only
        // the latest one.
        mFinishonUnlockDialog = alertBuilder.create();
        mFinishonUnlockDialog.show();
        return mFinishonUnlockDialog;
    }
};
