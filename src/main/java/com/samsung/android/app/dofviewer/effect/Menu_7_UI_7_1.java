/*
 * Five-entry effect list of 0, 11, 22, 23 and 6, selected by menu number 14.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_7_UI_7_1 extends EffectType {

    public Menu_7_UI_7_1() {
        menuList.add(0);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(6);
    }
}
