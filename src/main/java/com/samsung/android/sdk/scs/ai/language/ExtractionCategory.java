/*
 * Lists the categories an extraction request can name, each paired with a fixed string that
 * getName returns.
 */
package com.samsung.android.sdk.scs.ai.language;

public enum ExtractionCategory {
    COUPON("COUPON"),
    LOCATION("LOCATION"),
    SHOPPING("SHOPPING"),
    RSE("RSE"),
    OTHERS("OTHERS"),
    SCHEDULE("SCHEDULE"),
    BOOK("BOOK"),
    FOOD("FOOD"),
    MUSIC("MUSIC"),
    MOVIE("MOVIE"),
    W4_EVENT("W4_EVENT"),
    THEOTHERS("THEOTHERS"),
    GALLERY_SEARCH("GALLERY_SEARCH"),
    /**
     * From here some constants carry a string unlike their identifier, so getName gives
     * "ClipDefined" while the built-in name() gives "CLIP_DEFINED_KV".
     */
    CLIP_DEFINED_KV("ClipDefined"),
    CLIP_TITLE("ClipTitle"),
    CLIP_UNDEFINED_KV("ClipUndefined"),
    CLIP_IMAGE_DESCRIPTION("ClipDescription"),
    CLIP_HERO_RECT("CLIP_HERO_RECT"),
    CLIP_ALL_TASK("CLIP_ALL_TASK"),
    TALK_BACK_IMAGE_DESCRIPTION("TALK_BACK_IMAGE_DESCRIPTION"),
    TOUCH_TO_SEARCH_OBJECT_IDENTIFY("TOUCH_TO_SEARCH_OBJECT_IDENTIFY"),
    MOMENTS_IMAGE_DESCRIPTION("MomentsDescription"),
    MOMENTS_SUMMARY("MomentsSummary"),

    ACTION_ITEM("ACTION_ITEM");


    private final String name;
    ExtractionCategory(String name) {
        this.name = name;
    }

    /**
     * Use this, not name(), wherever the paired string is needed.
     */
    public String getName() {
        return name;
    }
}
