package com.samsung.android.app.dofviewer.effect;

/**
 * Holds both 11 and 10, in that order, right after 0.
 */
public class Menu_6 extends EffectType {
    public Menu_6() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(10);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
