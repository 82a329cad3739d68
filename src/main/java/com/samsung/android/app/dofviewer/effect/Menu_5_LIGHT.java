package com.samsung.android.app.dofviewer.effect;

/**
 * Like Menu_5, but id 11 takes the slot of 10.
 */
public class Menu_5_LIGHT extends EffectType {

    public Menu_5_LIGHT() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
