/*
 * Six-entry effect list of 0, 11, 22, 23, 20 and 6, selected by menu number 6. It is
 * package-private, so code outside this package reaches it only through EffectType.create.
 */
package com.samsung.android.app.dofviewer.effect;

class Menu_8_UI_7_1 extends EffectType {

    public Menu_8_UI_7_1() {
        menuList.add(0);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(20);
        menuList.add(6);
    }
}
