/*
 * Package-private, unlike the other menus shown. It fills menuList in display order with the
 * Menu_7 ids plus 20, inserted after 23.
 */
package com.samsung.android.app.dofviewer.effect;

class Menu_8 extends EffectType {

    public Menu_8() {
        // Effect menu ids in display order
        menuList.add(0);
        menuList.add(11);
        menuList.add(22);
        menuList.add(23);
        menuList.add(20);
        menuList.add(6);
        menuList.add(1);
        menuList.add(2);
    }
}
