/*
 * Draws a text view's text turned a quarter turn, so a line of text runs along the view's height.
 * The constructor reads the gravity once to fix the direction: bottom vertical gravity gives
 * bottom-to-top text, and anything else gives top-to-bottom. onMeasure measures the text with
 * width and height swapped, and onDraw rotates the canvas to match before drawing the layout. One
 * view id also gets its title cut to 15 characters plus "..." while drawing.
 */
package com.samsung.android.app.livefocusviewercommonlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.app.dofviewer.R;

public class VerticalCustomTextView extends AppCompatTextView {

    final boolean topDown;

    public VerticalCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = getGravity();
        // Bottom gravity is turned into TOP (keeping the horizontal bits) because the -90 turn in
        // onDraw puts the layout's top edge against the view's bottom.
        if(Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else {
            topDown = true;
        }
    }

    @Override
    public void onDraw (Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        canvas.save();
        // Turning 90 degrees about the top-right corner makes lines read downward, and turning -90
        // about the bottom-left corner makes them read upward; either way the rotated layout fills
        // the view.
        if (topDown) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
        if (getId() == R.id.bg_blur_title_tv_landscape) {
            String postFixMark = "...";
            // A 20-character title becomes its first 15 characters plus "...", which is 18
            // characters. That matches the exception, so the next draw does not cut it again.
            if (getText().length() > 15 && !(getText().length() == 15 + postFixMark.length()
                    && getText().toString().endsWith(postFixMark))) {
                setText(String.format("%s%s", getText().toString().substring(0, 15), postFixMark));
                setContentDescription(getResources().getString(R.string.intensity));
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The text is laid out against the swapped specs and the measured sizes are swapped back,
        // so the view's box is the text box turned on its side.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
