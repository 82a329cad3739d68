/*
 * Clamps a touch point so the touch-indicator image, sized by baseAnim's base image, stays inside
 * the refocus area, then moves both animations there. Left and right limits come from
 * refocusParam, top and bottom limits from dofParam, both read from dofEngine.mFocusShotDOF. The
 * four corners are tested first and single edges after, so a point past two limits is clamped on
 * both axes. Near the bottom, the clamped y also depends on where the refocus bottom lies relative
 * to the dialer.
 */
package com.samsung.android.app.dofviewer.engine;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.dofviewer.main.Dialer;
import com.samsung.android.app.livefocusviewercommonlib.ui.AFBaseAnimation;
import com.samsung.android.app.livefocusviewercommonlib.ui.AFControlAnimation;

public class MakeTouchAnim {
    private static final String TAG = "DOFV_MakeTouchAnim";

    /**
     * posX and posY are compared directly with the refocus limits, so they share those
     * coordinates. Half sizes use integer division: a 101-pixel-wide image gives a 50-pixel half.
     * Nothing is returned; the result is the position set on both animations, each also given
     * refocusParam.fullWidth.
     */
    public void makeTouchAnim(int posX, int posY, AFBaseAnimation baseAnim, AFControlAnimation controlAnim, ConstraintLayout layout, Dialer dialer, DOFEngine dofEngine) {
        // Each of these three receives the clamped y of one bottom branch.
        int dialerTop;
        int permissibleBottom;
        int permissibleBottom2;
        // Top-left corner: the centre moves half an image inside both limits. Example: image
        // 100x100, permissibleTop 200, left 0, touch (30, 220) gives 170 < 200 and -20 < 0, so
        // both animations go to (50, 250).
        if (posY - (baseAnim.getBaseImgHeight() / 2) < dofEngine.mFocusShotDOF.dofParam.permissibleTop && posX - (baseAnim.getBaseImgWidth() / 2) < dofEngine.mFocusShotDOF.refocusParam.left) {
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "top left");
        } else if (posY - (baseAnim.getBaseImgHeight() / 2) < dofEngine.mFocusShotDOF.dofParam.permissibleTop && posX + (baseAnim.getBaseImgWidth() / 2) > dofEngine.mFocusShotDOF.refocusParam.right) {
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "top right");
        } else if ((baseAnim.getBaseImgHeight() / 2) + posY > dofEngine.mFocusShotDOF.dofParam.permissibleBottom && posX - (baseAnim.getBaseImgWidth() / 2) < dofEngine.mFocusShotDOF.refocusParam.left) {
            // Adding half the dialer height to this value gives exactly dialer.getTop() plus half
            // the layout height, the mark that refocusParam.bottom is tested against.
            int dialerTop2 = dialer.getTop() + ((layout.getHeight() / 2) - (dialer.getHeight() / 2));
            // If the refocus bottom is greater than that mark, the centre sits on
            // permissibleBottom itself; otherwise it sits half an image higher. Example:
            // permissibleBottom 1800 and height 100 give 1800 or 1750.
            if (dofEngine.mFocusShotDOF.refocusParam.bottom > dialerTop2 + (dialer.getHeight() / 2)) {
                permissibleBottom2 = dofEngine.mFocusShotDOF.dofParam.permissibleBottom;
            } else {
                permissibleBottom2 = dofEngine.mFocusShotDOF.dofParam.permissibleBottom - (baseAnim.getBaseImgHeight() / 2);
            }
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) permissibleBottom2, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) permissibleBottom2, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "bottom left");
        } else if ((baseAnim.getBaseImgHeight() / 2) + posY > dofEngine.mFocusShotDOF.dofParam.permissibleBottom && (baseAnim.getBaseImgWidth() / 2) + posX > dofEngine.mFocusShotDOF.refocusParam.right) {
            int dialerTop3 = dialer.getTop() + ((layout.getHeight() / 2) - (dialer.getHeight() / 2));
            if (dofEngine.mFocusShotDOF.refocusParam.bottom > dialerTop3 + (dialer.getHeight() / 2)) {
                permissibleBottom = dofEngine.mFocusShotDOF.dofParam.permissibleBottom;
            } else {
                permissibleBottom = dofEngine.mFocusShotDOF.dofParam.permissibleBottom - (baseAnim.getBaseImgHeight() / 2);
            }
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) permissibleBottom, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) permissibleBottom, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "bottom right");
        } else if (posX - (baseAnim.getBaseImgWidth() / 2) < dofEngine.mFocusShotDOF.refocusParam.left) {
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.left + (baseAnim.getBaseImgWidth() / 2)), (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "< left");
        } else if (posX + (baseAnim.getBaseImgWidth() / 2) > dofEngine.mFocusShotDOF.refocusParam.right) {
            controlAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) (dofEngine.mFocusShotDOF.refocusParam.right - (baseAnim.getBaseImgWidth() / 2)), (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "> right");
        } else if (posY - (baseAnim.getBaseImgHeight() / 2) < dofEngine.mFocusShotDOF.dofParam.permissibleTop) {
            controlAnim.setTouchPos((float) posX, (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) posX, (float) (dofEngine.mFocusShotDOF.dofParam.permissibleTop + (baseAnim.getBaseImgHeight() / 2)), dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "< permissibleTop");
        } else if ((baseAnim.getBaseImgHeight() / 2) + posY > dofEngine.mFocusShotDOF.dofParam.permissibleBottom) {
            int dialerTop4 = dialer.getTop() + ((layout.getHeight() / 2) - (dialer.getHeight() / 2));
            if (dofEngine.mFocusShotDOF.refocusParam.bottom > dialerTop4 + (dialer.getHeight() / 2)) {
                dialerTop = dofEngine.mFocusShotDOF.dofParam.permissibleBottom;
            } else {
                dialerTop = dofEngine.mFocusShotDOF.dofParam.permissibleBottom - (baseAnim.getBaseImgHeight() / 2);
            }
            controlAnim.setTouchPos((float) posX, (float) dialerTop, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) posX, (float) dialerTop, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "< permissibleBottom");
        } else {
            controlAnim.setTouchPos((float) posX, (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            baseAnim.setTouchPos((float) posX, (float) posY, dofEngine.mFocusShotDOF.refocusParam.fullWidth);
            Log.i(TAG, "reachedBottom");
        }
    }
}
