/*
 * Two-entry effect list, 0 then 6, selected by menu number 2.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_4_UI_7_1 extends EffectType {

    public Menu_4_UI_7_1() {
        menuList.add(0);
        menuList.add(6);
    }
}
