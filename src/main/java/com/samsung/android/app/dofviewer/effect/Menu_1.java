/*
 * Effect list with the single entry 0, used as the fallback for unlisted menu numbers.
 */
package com.samsung.android.app.dofviewer.effect;

public class Menu_1 extends EffectType {

    public Menu_1() {
        menuList.add(0);
    }
}
