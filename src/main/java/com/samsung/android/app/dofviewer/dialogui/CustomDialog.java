/*
 * Shows a bottom-aligned alert whose builder comes from CommonUtil, with a settings button that
 * opens this app's details page in system settings and a cancel button. Both buttons, and
 * releasing the back key, finish the stored activity. displayCustomDialogue stores the activity in
 * mActivity, and the listeners read it from there, so it must run before any of them fires. The
 * built dialog is kept so that dismissDialog can close it later.
 */
package com.samsung.android.app.dofviewer.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;

public class CustomDialog {
    private static final String TAG = "DOFV_CustomDialog";

    public Activity mActivity;

    private AlertDialog dialog;

    /**
     * Does nothing if displayCustomDialogue has not yet built the dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void displayCustomDialogue(final Context context, Activity activity) {
        mActivity = activity;
        Log.i(TAG, "displayCustomDialogue()");
        CommonUtil commonUtil = new CommonUtil(context, activity);
        AlertDialog.Builder alertBuilder = commonUtil.populateDialogue();

        // Both listeners are fields set at construction, so they exist here, but they use
        // mActivity, which was assigned just above.
        alertBuilder.setPositiveButton(R.string.settings, onClickListener);
        alertBuilder.setNegativeButton(R.string.Cancel, onClickListenerNegative);
        alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is checked, so one back press finishes the activity once.
                // Returning false leaves the event to default handling, and setCancelable(false)
                // below stops back from cancelling the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    mActivity.finish();
                }
                return false;
            }
        });
        alertBuilder.setCancelable(false);
        dialog = alertBuilder.create();
        dialog.show();
        // The window's gravity is set after show(), on the dialog that is already displayed.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Move to settings to enable permissions
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // The package name is written out here, so the settings page opened is always this
            // package's, whatever the caller's context is.
            i.setData(Uri.parse("package:com.samsung.android.app.dofviewer"));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Verify that an activity can handle the settings intent
            if (mActivity.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
                mActivity.startActivity(i);
            } else {
                Log.e(TAG, "Activity Not Found !");
            }
            // Runs on both branches, so the activity ends even when settings could not be opened.
            mActivity.finish();
        }
    };

    public DialogInterface.OnClickListener onClickListenerNegative = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mActivity.finish();
        }
    };
}
