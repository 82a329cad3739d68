package com.samsung.android.app.dofviewer.effect;

/**
 * Four ids; the 5 and 6 lists insert entries between 0 and 1.
 */
public class Menu_4 extends EffectType {

    public Menu_4() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(1);
        menuList.add(2);
        menuList.add(6);
    }
}
