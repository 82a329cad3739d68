/*
 * Fills the inherited menuList with effect ids in display order: the Menu_7 list with 7 placed
 * second, right after 0.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_7_ART extends EffectType {

    public Menu_7_ART() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(7);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(6);
        menuList.add(1);
        menuList.add(2);
    }
}
