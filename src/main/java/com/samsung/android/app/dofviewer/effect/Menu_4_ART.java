package com.samsung.android.app.dofviewer.effect;

/**
 * Menu_4 order with id 7 placed right after 0.
 */
public class Menu_4_ART extends EffectType {

    public Menu_4_ART() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(7);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
