/*
 * Holds the effect list that EffectType picks for a menu number and maps between list positions
 * and effect ids.
 */
package com.samsung.android.app.dofviewer.effect;

public class EffectMenu {
    private EffectType type;
    private int effectMenuNum;

    public EffectMenu(int effectMenuNum) {
        setType(effectMenuNum);
    }

    private void setType(int effectMenuNum) {
        type = EffectType.create(effectMenuNum);
        this.effectMenuNum = effectMenuNum;
    }

    public int getEffectMenuNum() {
        return effectMenuNum;
    }

    public int getMaxItems() {
        return type.menuList.size();
    }

    /**
     * An out-of-range position returns effect 0 instead of throwing.
     */
    public int getEffect(int position) {
        try {
            return type.menuList.get(position);
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * An effect missing from the list gives an indexOf of -1, which is clamped to position 0.
     */
    public int getEffectPosition(int effect) {
        return Math.max(type.menuList.indexOf(effect), 0);
    }
}
