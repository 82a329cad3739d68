package com.samsung.android.app.dofviewer.effect;

/**
 * Id 7 is the only addition; without it the list is id 0 alone.
 */
public class Menu_1_ART extends EffectType {

    public Menu_1_ART() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(7);
    }
}
