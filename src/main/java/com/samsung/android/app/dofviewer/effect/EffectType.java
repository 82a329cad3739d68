/*
 * Base for the fixed effect lists. create picks a subclass by menu number, and each subclass
 * constructor fills menuList in menu order.
 */
package com.samsung.android.app.dofviewer.effect;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;

import java.util.ArrayList;

public abstract class EffectType implements IConstants {

    ArrayList<Integer> menuList = new ArrayList<>();

    /**
     * Only 2, 6, 10 and 14 have their own lists. Any other number, including 0 or a negative,
     * yields Menu_1 with its single entry.
     */
    public static EffectType create(int effectMenuNum) {
        switch (effectMenuNum) {
            case 2:
                return new Menu_4_UI_7_1();
            case 6:
                return new Menu_8_UI_7_1();
            case 10:
                return new Menu_5_LIGHT_UI_7_1();
            case 14:
                return new Menu_7_UI_7_1();
            default:
                return new Menu_1();
        }
    }
}
