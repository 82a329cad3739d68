package com.samsung.android.app.dofviewer.effect;

/**
 * Menu_4 order with id 10 placed right after 0.
 */
public class Menu_5 extends EffectType {

    public Menu_5() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(10);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
