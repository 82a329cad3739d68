/*
 * Attaches drag handling to the face_detect image inside a given view, using an
 * OnCircleDragTouchListener that also receives the drag_circle image and the view itself. Drag
 * start and the coordinate form of drag end are passed on to the caller's listener; the view form
 * of onDragEnd is dropped. The listener is kept in a public field so callers can reach it after
 * drawCircle returns.
 */
package com.samsung.android.app.dofviewer.util;

import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.dofviewer.R;

public class DrawFaceCircle {
    public OnCircleDragTouchListener onCircleDragTouchListener;
    public void drawCircle(View v, OnCircleDragTouchListener.OnDragActionListener dragActionListener) {
        // v must contain face_detect, because setOnTouchListener is called on the result with no
        // null check.
        ImageView img = v.findViewById(R.id.face_detect);
        ImageView drag = v.findViewById(R.id.drag_circle);
        onCircleDragTouchListener = new OnCircleDragTouchListener(drag, img, v,
                new OnCircleDragTouchListener.OnDragActionListener() {
                    @Override
                    public void onDragEnd(View view) {
                    }

                    @Override
                    public void onDragEnd(float revisedX, float revisedY) {
                        dragActionListener.onDragEnd(revisedX, revisedY);
                    }

                    @Override
                    public void onDragStart(View view) {
                        dragActionListener.onDragStart(view);
                    }
                });
        img.setOnTouchListener(onCircleDragTouchListener);
    }
}
