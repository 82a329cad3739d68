/*
 * Collects the string keys and version numbers of an image-editing request. It covers the minimum
 * version of each method, parameter keys for images, styles and counts, result and account keys,
 * and the param type names. There is only data here, no logic, and it is restricted to its own
 * library.
 */
package com.samsung.android.visual.ai.sdkcommon.image;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ImageEditorConst {
    /**
     * Version of this constant set.
     */
    public static final int VERSION = 5;
    // Minimum version for each method
    public static final int SINCE_METHOD_GENERATE_PORTRAIT = 1;
    /**
     * Following the minimum-version rule above, a version of 2 covers portrait, sketch-to-image,
     * sketch-guided editing and its cropping-rect variant, but not C2PA, which needs 3.
     */
    public static final int SINCE_METHOD_GENERATE_SKETCH_TO_IMAGE = 1;
    public static final int SINCE_METHOD_GENERATE_SKETCH_GUIDED_EDITING = 1;
    public static final int SINCE_METHOD_GENERATE_SKETCH_GUIDED_EDITING_CROPPING_RECT = 2;
    public static final int SINCE_METHOD_GENERATE_STICKER = 6;
    public static final int SINCE_C2PA = 3;
    public static final int SINCE_B2B_ACCOUNT = 7;
    public static final int SINCE_METHOD_IMAGE_CONVERSION = 6;

    // Parameter key
    public static final String KEY_EXECUTION_STATUS = "executionStatus";
    /**
     * An error is reported as three separate entries: type, code and message.
     */
    public static final String KEY_ERROR_TYPE = "errorType";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    /**
     * Each image role (alpha, assistance, base, input) has both a Bitmap key and a Pfd key, so one
     * image can be passed either way. Output uses list keys because more than one result can come
     * back.
     */
    public static final String KEY_PARAM_ALPHA_BITMAP = "alphaBitmap";
    public static final String KEY_PARAM_ALPHA_RECT = "alphaRect";
    /**
     * alphaRectList sits beside the single alphaRect, so one or several rectangles can be given
     * under different keys.
     */
    public static final String KEY_PARAM_ALPHA_RECT_LIST = "alphaRectList";
    public static final String KEY_PARAM_ALPHA_PFD = "alphaPfd";
    /**
     * Some keys are hyphenated (api-key, request-type, ssp-*, package-*) while others are
     * camelCase. Copy each one exactly, because the two styles are not interchangeable.
     */
    public static final String KEY_PARAM_API_KEY = "api-key";
    public static final String KEY_PARAM_ASSISTANCE_BITMAP = "assistanceBitmap";
    public static final String KEY_PARAM_ASSISTANCE_PFD = "assistancePfd";
    public static final String KEY_PARAM_BASE_BITMAP = "baseBitmap";
    public static final String KEY_PARAM_BASE_PFD = "basePfd";
    public static final String KEY_PARAM_INPUT_BITMAP = "inputBitmap";
    public static final String KEY_PARAM_INPUT_PFD = "inputPfd";
    public static final String KEY_PARAM_OUTPUT_BITMAP_LIST = "outputBitmapList";
    public static final String KEY_PARAM_OUTPUT_PFD_LIST = "outputPfdList";
    public static final String KEY_PARAM_FOLLOW_SKETCH_STRENGTH = "followSketchStrength";
    public static final String KEY_PARAM_LEVEL_TYPE = "levelType";
    public static final String KEY_PARAM_INPUT_TYPE = "inputType";
    public static final String KEY_PARAM_PORTRAIT_STYLE = "portraitStyle";
    public static final String KEY_PARAM_PORTRAIT_STRUCTURE_CONTROL = "portraitStructureControl";
    public static final String KEY_PARAM_PORTRAIT_IDENTITY_CONTROL = "portraitIdentityControl";
    public static final String KEY_PARAM_PORTRAIT_INPUT_TYPE = "portraitInputType";
    public static final String KEY_PARAM_PORTRAIT_FACE_RECT_BY_USER = "portraitFaceRectByUser";
    /**
     * These two portrait keys have no portrait prefix in their values, unlike the portrait keys
     * above them.
     */
    public static final String KEY_PARAM_PORTRAIT_USER_INPUT = "userInput";
    public static final String KEY_PARAM_PORTRAIT_ASPECT_RATIO = "aspectRatio";
    public static final String KEY_PARAM_REQUEST_TYPE = "request-type";
    /**
     * sampleCount sits beside the list-shaped output keys, which fits a request that asks for more
     * than one result.
     */
    public static final String KEY_PARAM_SAMPLE_COUNT = "sampleCount";
    public static final String KEY_PARAM_INPUT_IMAGE_COMPRESS_RATIO = "inputImageCompressRatio";
    public static final String KEY_PARAM_CONVERSION_INPUT_TYPE = "conversionInputType";
    public static final String KEY_PARAM_INPUT_TEXT = "inputText";
    public static final String KEY_PARAM_STYLE = "style";

    //Result key
    public static final String KEY_RESULT_PFD = "resultPfd";
    public static final String KEY_RESULT_CODE = "resultCode";
    /**
     * These keys are named KEY_PARAM_ although they sit under the result heading, so rely on the
     * string values rather than the prefix.
     */
    public static final String KEY_PARAM_SERVICE_VERSION = "serviceVersion";
    public static final String KEY_PARAM_TASK_ID = "taskId";
    public static final String KEY_PARAM_SSP_SERVER_URL = "ssp-server-url";
    public static final String KEY_PARAM_SSP_APP_ID = "ssp-app-id";
    public static final String KEY_PARAM_SSP_USER_ID = "ssp-user-id";
    public static final String KEY_PARAM_SSP_ACCESS_TOKEN = "ssp-access-token";
    public static final String KEY_PARAM_SSP_ACCOUNT_TYPE = "ssp-account-type";
    public static final String KEY_PARAM_PACKAGE_NAME = "package-name";
    public static final String KEY_PARAM_PACKAGE_SIGNING_KEY = "package-signing-key";

    // Param type
    public static final String PARAM_TYPE_BITMAP_TEXT = "bitmapText";
    public static final String PARAM_TYPE_FILE_TEXT = "fileText";
    public static final String PARAM_TYPE_BITMAP = "bitmap";
    public static final String PARAM_TYPE_FILE = "file";
    public static final String PARAM_TYPE_TEXT = "text";
}
