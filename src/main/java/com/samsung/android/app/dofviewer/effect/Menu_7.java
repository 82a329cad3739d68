/*
 * Fills the inherited menuList with seven effect ids in display order. Here 22 and 23 follow 11,
 * and 6 comes before 1 and 2.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_7 extends EffectType {

    public Menu_7() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(6);
        menuList.add(1);
        menuList.add(2);
    }
}
