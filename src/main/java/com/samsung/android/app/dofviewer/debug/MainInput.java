/*
 * Renders the main input image with one of several debug overlays and moves to the next overlay on
 * each call. showMainInput reads the current mode from the engine's run parameters and builds the
 * matching InputImage. It then advances the stored mode through getNextMode and renders, so each
 * call shows one mode and leaves the next one queued. The cycle runs focus, face landmarks, center
 * with a face-size popup, input only, then back to focus. The landmark step is skipped when no
 * faces are reported.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

public class MainInput {

    public static final int SHOW_INPUT_ONLY = 3;

    public static final int RESET_DEBUG_TOF = 0;
    public static final int SHOW_INPUT_FACELANDMARK = 1;
    public static final int SHOW_INPUT_CENTER_AND_POPUP = 2;
    public static final int SHOW_INPUT_FOCUS = 0;


    private void showFaceSizePopUp(Activity activity) {
        DisplayInfoDialogue displayInfo = new DisplayInfoDialogue();

        DataUtils info = new DataUtils();
        displayInfo.displayInfoDialogueByString(activity, info.getLightingFaceInfo());
    }

    /**
     * Example: from SHOW_INPUT_FOCUS with a null face parameter or an i32FacesNum of 0, the result
     * is SHOW_INPUT_CENTER_AND_POPUP (2); with faces, it is SHOW_INPUT_FACELANDMARK (1). Unknown
     * modes map to SHOW_INPUT_ONLY, so the call after that returns to focus.
     */
    public int getNextMode(int currentMode, ArcParamFace pArcParamFace) {

        switch (currentMode) {
            case SHOW_INPUT_FOCUS:
                if (pArcParamFace == null || pArcParamFace.i32FacesNum == 0) {
                    return SHOW_INPUT_CENTER_AND_POPUP;
                }
                return SHOW_INPUT_FACELANDMARK;
            case SHOW_INPUT_FACELANDMARK:
                return SHOW_INPUT_CENTER_AND_POPUP;
            case SHOW_INPUT_CENTER_AND_POPUP:
                return SHOW_INPUT_ONLY;
            case SHOW_INPUT_ONLY:
                return SHOW_INPUT_FOCUS;

            default:
                return SHOW_INPUT_ONLY;
        }

    }

    public Bitmap showMainInput(Activity activity, ImageData imageData, DOFEngine dofEngine, Bitmap outputBitmap, ArcParamFace pArcParamFace) {

        // These engine settings are made before the early return, so they hold even when there is
        // no main input.
        dofEngine.mFocusShotDOF.runDOFParam.debugTOF = RESET_DEBUG_TOF;
        dofEngine.mFocusShotDOF.runDOFParam.input2_X = SHOW_INPUT_ONLY;
        dofEngine.mFocusShotDOF.runDOFParam.isDebugMode = true;


        // With no main input there is nothing to draw. An info dialogue is shown instead, the
        // caller's outputBitmap is returned unchanged, and input1_X is not advanced.
        if (imageData.mainInput == null) {
            DisplayInfoDialogue displayInfo = new DisplayInfoDialogue();
            displayInfo.displayInfoDialogue(activity, null, null, imageData, dofEngine, null);
            return outputBitmap;
        }
        InputImage inputImage=null;

        // Any value outside 0 to 2 falls through to the plain input image.
        switch (dofEngine.mFocusShotDOF.runDOFParam.input1_X){
            case SHOW_INPUT_FOCUS:
                inputImage=new InputImageWithFocusInfo();
                break;
            case SHOW_INPUT_FACELANDMARK:
                inputImage=new InputImageWithFaceLandMark();
                break;
            case SHOW_INPUT_CENTER_AND_POPUP:
                showFaceSizePopUp(activity);
                inputImage=new InputImageWithCenter();
                break;
            default:
                 inputImage=new InputImageOnly();
        }

        // The mode is advanced before rendering, so this call draws the current mode while the
        // next call picks up the following one.
        dofEngine.mFocusShotDOF.runDOFParam.input1_X = getNextMode(dofEngine.mFocusShotDOF.runDOFParam.input1_X, pArcParamFace);

        return inputImage.showInputBitmap(dofEngine, imageData, pArcParamFace);

    }


}
