/*
 * Edits ConstraintLayout.LayoutParams in place, setting or clearing the anchor fields for each
 * side of a view without going through a ConstraintSet. connectConstraint is the core: the
 * two-anchor helpers call it once per side, and it keeps every side bound to at most one anchor by
 * unsetting the sibling field it does not set. clearConstraint and clearAllConstraints undo
 * anchors the same way, and clearMargins zeroes the spacing, so a caller can reset params and then
 * reconnect them.
 */
package com.samsung.android.app.dofviewer.util;

import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class LayoutUtil {
    /**
     * Anchors the start to the start of leftParentId and the end to the end of rightParentId;
     * passing the parent's id for both pins the view to both parent edges, where ConstraintLayout
     * centers it under the default bias.
     */
    public static void connectHorizontalChain(ConstraintLayout.LayoutParams leftView, @IdRes int leftParentId, @IdRes int rightParentId) {
        connectConstraint(leftView, ConstraintSet.START, leftParentId, ConstraintSet.START);
        connectConstraint(leftView, ConstraintSet.END, rightParentId, ConstraintSet.END);
    }

    /**
     * Vertical counterpart: top to the top of topParentId and bottom to the bottom of
     * bottomParentId.
     */
    public static void connectVerticalChain(ConstraintLayout.LayoutParams topView, @IdRes int topParentId, @IdRes int bottomParentId) {
        connectConstraint(topView, ConstraintSet.TOP, topParentId, ConstraintSet.TOP);
        connectConstraint(topView, ConstraintSet.BOTTOM, bottomParentId, ConstraintSet.BOTTOM);
    }

    /**
     * The caller picks each anchor side, e.g. (lp, a, ConstraintSet.END, b, ConstraintSet.START)
     * places the view between views a and b. Start is connected before end, so if only the end
     * pair is rejected, the start anchor has already been written when the
     * IllegalArgumentException is thrown.
     */
    public static void connectHorizontalChain(ConstraintLayout.LayoutParams leftView, @IdRes int leftId, int leftSide, @IdRes int rightId, int rightSide) {
        connectConstraint(leftView, ConstraintSet.START, leftId, leftSide);
        connectConstraint(leftView, ConstraintSet.END, rightId, rightSide);
    }

    /**
     * Both topSide and bottomSide must be TOP or BOTTOM, or connectConstraint throws; as above,
     * the top anchor is written before the bottom one is checked.
     */
    public static void connectVerticalChain(ConstraintLayout.LayoutParams topView, @IdRes int topId, int topSide, @IdRes int bottomId, int bottomSide) {
        connectConstraint(topView, ConstraintSet.TOP, topId, topSide);
        connectConstraint(topView, ConstraintSet.BOTTOM, bottomId, bottomSide);
    }

    /**
     * Not instantiable; every member is static.
     */
    private LayoutUtil() {
    }

    /**
     * Clears START, END, TOP and BOTTOM, which also drops any baseline anchor through the TOP
     * case; LEFT and RIGHT anchors are kept.
     */
    public static void clearAllConstraints(ConstraintLayout.LayoutParams view) {
        clearConstraint(view, ConstraintSet.START);
        clearConstraint(view, ConstraintSet.END);
        clearConstraint(view, ConstraintSet.TOP);
        clearConstraint(view, ConstraintSet.BOTTOM);
    }

    /**
     * Each side owns two fields, anchored to the target's same or opposite side, and both are
     * unset; TOP and BOTTOM also unset the baseline anchor, while BASELINE unsets all four
     * vertical fields plus the baseline. Any other side value, UNSET included, changes nothing.
     */
    public static void clearConstraint(ConstraintLayout.LayoutParams view, int side) {
        switch (side) {
            case ConstraintSet.LEFT:
                view.leftToLeft = ConstraintSet.UNSET;
                view.leftToRight = ConstraintSet.UNSET;
                break;
            case ConstraintSet.RIGHT:
                view.rightToLeft = ConstraintSet.UNSET;
                view.rightToRight = ConstraintSet.UNSET;
                break;
            case ConstraintSet.TOP:
                view.topToTop = ConstraintSet.UNSET;
                view.topToBottom = ConstraintSet.UNSET;
                view.baselineToBaseline = ConstraintSet.UNSET;
                break;
            case ConstraintSet.BOTTOM:
                view.bottomToTop = ConstraintSet.UNSET;
                view.bottomToBottom = ConstraintSet.UNSET;
                view.baselineToBaseline = ConstraintSet.UNSET;
                break;
            case ConstraintSet.BASELINE:
                view.topToTop = ConstraintSet.UNSET;
                view.topToBottom = ConstraintSet.UNSET;
                view.bottomToTop = ConstraintSet.UNSET;
                view.bottomToBottom = ConstraintSet.UNSET;
                view.baselineToBaseline = ConstraintSet.UNSET;
                break;
            case ConstraintSet.START:
                view.startToStart = ConstraintSet.UNSET;
                view.startToEnd = ConstraintSet.UNSET;
                break;
            case ConstraintSet.END:
                view.endToStart = ConstraintSet.UNSET;
                view.endToEnd = ConstraintSet.UNSET;
                break;
        }
    }

    /**
     * Zeroes both the relative start/end and the absolute left/right horizontal margins, so
     * neither pair leaves a margin behind whichever one is applied after layout direction is
     * resolved.
     */
    public static void clearMargins(ViewGroup.MarginLayoutParams view) {
        view.setMarginStart(0); view.topMargin = 0; view.setMarginEnd(0); view.bottomMargin = 0;
        view.leftMargin = 0;
        view.rightMargin = 0;
    }

    /**
     * Names a side for the exception text built in connectConstraint, e.g. "END to TOP undefined";
     * UNSET and any unknown value read as UNDEFINED.
     */
    private static String sideToString(int side) {
        switch (side) {
            case ConstraintSet.LEFT:
                return "LEFT";
            case ConstraintSet.RIGHT:
                return "RIGHT";
            case ConstraintSet.TOP:
                return "TOP";
            case ConstraintSet.BOTTOM:
                return "BOTTOM";
            case ConstraintSet.BASELINE:
                return "BASELINE";
            case ConstraintSet.START:
                return "START";
            case ConstraintSet.END:
                return "END";
            case ConstraintSet.UNSET:
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Writes one field of side pointing at anchortId and sets the other field of that side to
     * UNSET; e.g. START with anchorSide END sets startToEnd and clears startToStart. LEFT/RIGHT
     * accept only LEFT or RIGHT, START/END only START or END, TOP/BOTTOM only TOP or BOTTOM, and
     * BASELINE only BASELINE; any other pair throws before a field changes. An unrecognised side
     * matches no case and does nothing.
     */
    public static void connectConstraint(ConstraintLayout.LayoutParams view,
                                         int side, @IdRes int anchortId, int anchorSide) {
        switch (side) {
            case ConstraintSet.LEFT:
                if (anchorSide == ConstraintSet.LEFT) {
                    view.leftToLeft = anchortId;
                    view.leftToRight = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.RIGHT) {
                    view.leftToLeft = ConstraintSet.UNSET;
                    view.leftToRight = anchortId;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.RIGHT:
                if (anchorSide == ConstraintSet.LEFT) {
                    view.rightToLeft = anchortId;
                    view.rightToRight = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.RIGHT) {
                    view.rightToLeft = ConstraintSet.UNSET;
                    view.rightToRight = anchortId;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.TOP:
                if (anchorSide == ConstraintSet.TOP) {
                    view.topToTop = anchortId;
                    view.topToBottom = ConstraintSet.UNSET;
                    // Top and baseline links exclude each other, so linking the top drops the
                    // baseline link.
                    view.baselineToBaseline = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.BOTTOM) {
                    view.topToTop = ConstraintSet.UNSET;
                    view.topToBottom = anchortId;
                    view.baselineToBaseline = ConstraintSet.UNSET;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.BOTTOM:
                if (anchorSide == ConstraintSet.TOP) {
                    view.bottomToTop = anchortId;
                    view.bottomToBottom = ConstraintSet.UNSET;
                    view.baselineToBaseline = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.BOTTOM) {
                    view.bottomToTop = ConstraintSet.UNSET;
                    view.bottomToBottom = anchortId;
                    view.baselineToBaseline = ConstraintSet.UNSET;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.BASELINE:
                // A baseline link replaces all top and bottom links, matching clearConstraint's
                // BASELINE case.
                if (anchorSide == ConstraintSet.BASELINE) {
                    view.topToTop = ConstraintSet.UNSET;
                    view.topToBottom = ConstraintSet.UNSET;
                    view.bottomToTop = ConstraintSet.UNSET;
                    view.bottomToBottom = ConstraintSet.UNSET;
                    view.baselineToBaseline = anchortId;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.START:
                if (anchorSide == ConstraintSet.START) {
                    view.startToStart = anchortId;
                    view.startToEnd = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.END) {
                    view.startToStart = ConstraintSet.UNSET;
                    view.startToEnd = anchortId;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
            case ConstraintSet.END:
                if (anchorSide == ConstraintSet.START) {
                    view.endToStart = anchortId;
                    view.endToEnd = ConstraintSet.UNSET;
                } else if (anchorSide == ConstraintSet.END) {
                    view.endToStart = ConstraintSet.UNSET;
                    view.endToEnd = anchortId;
                } else {
                    throw new IllegalArgumentException(sideToString(side) + " to " + sideToString(anchorSide) + " undefined");
                }
                break;
        }
    }
}
