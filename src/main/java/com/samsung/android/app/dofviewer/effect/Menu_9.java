/*
 * Fills the inherited menuList with effect ids in display order: the Menu_8 list with 10 inserted
 * between 6 and 1, giving nine entries.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_9 extends EffectType {
    public Menu_9() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(20);
        menuList.add(6);
        menuList.add(10);
        menuList.add(1);
        menuList.add(2);
    }
}
