/*
 * Fills the inherited menuList with effect ids in display order: the Menu_5_LIGHT list with 7
 * inserted after 11.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_5_LIGHT_ART extends EffectType {

    public Menu_5_LIGHT_ART() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(7);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
