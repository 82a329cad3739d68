/*
 * Gives every RecyclerView item the same left and right margin, taken from the
 * bokeh_effect_list_inner_margin dimension, with no top or bottom offset.
 */
package com.samsung.android.app.dofviewer.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;

public class ArtisticItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = (int) view.getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin);
        int pos = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset, so outRect
        // stays as it was passed in.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        outRect.set(space,0, space,0);
    }
}
