/*
 * Declares the edit modes 0 to 7 as a source-retention IntDef, so lint can flag an annotated int
 * that receives a value outside this set. Nothing is kept at runtime.
 */
package com.samsung.android.visual.ai.sdkcommon.image;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        ImageEditMode.PORTRAIT,
        ImageEditMode.SKETCH_TO_IMAGE,
        ImageEditMode.SKETCH_GUIDED_EDITING,
        ImageEditMode.GEN_EDIT,
        ImageEditMode.WALLPAPER,
        ImageEditMode.PORTRAIT_RELIGHT,
        ImageEditMode.GEN_STICKER,
        ImageEditMode.IMAGE_CONVERSION
        })
public @interface ImageEditMode {
    // A new mode needs both a constant here and an entry in the IntDef list above.
    int PORTRAIT = 0;
    int SKETCH_TO_IMAGE = 1;
    int SKETCH_GUIDED_EDITING = 2;
    int GEN_EDIT = 3;
    int WALLPAPER = 4;
    int PORTRAIT_RELIGHT = 5;
    int GEN_STICKER = 6;
    int IMAGE_CONVERSION = 7;
}
