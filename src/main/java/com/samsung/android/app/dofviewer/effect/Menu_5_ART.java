package com.samsung.android.app.dofviewer.effect;

/**
 * Menu_5 order with id 7 inserted after 10, before 1.
 */
public class Menu_5_ART extends EffectType {
    public Menu_5_ART() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(10);
        menuList.add(7);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
