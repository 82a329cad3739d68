/*
 * Three-entry effect list of 0, 11 and 6, selected by menu number 10.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_5_LIGHT_UI_7_1 extends EffectType {

    public Menu_5_LIGHT_UI_7_1() {
        menuList.add(0);
        menuList.add(11);
        menuList.add(6);
    }
}
