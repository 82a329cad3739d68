/*
 * Maps an option code to a portrait engine implementation: 54 gives SecPortraitGalleryPreprocess,
 * 52 gives SecPortraitGalleryCMH, and any other value returns null.
 */
package com.samsung.android.portrait.portraitinterface;

public class SecPortraitFactory {
    public static SecPortraitInterface create(int option) {

        SecPortraitInterface Portrait = null;

        switch (option) {
            case 54:
                Portrait = new SecPortraitGalleryPreprocess();
                break;
            case 52:
                Portrait = new SecPortraitGalleryCMH();
                break;
        }

        return Portrait;
    }
}
