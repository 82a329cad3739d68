/*
 * Reports a clicked list item to the listener by its position only.
 */
package com.samsung.android.app.livefocusviewercommonlib.interfaces;

public interface IRecyclerViewItemClickListener {
    void onItemClickListener(int position);
}
