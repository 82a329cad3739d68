package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import com.samsung.android.app.dofviewer.R;

/**
 * An implementation of the UI tick.
 */
final class Tick {
    private static final int ALPHA_0 = 0;
    private static final int ALPHA_100 = 255;
    /**
     * Text bounds of mLabel relative to its baseline, padded vertically. They stay empty when the
     * label is empty.
     */
    private final Rect mLabelBounds;
    private final Context mContext;
    private final String mLabel;
    private final boolean mIsDisplayedTick;
    private final Drawable mTickDrawable;
    private final Paint mStrokeLabelPaint = new Paint();
    private final Paint mLabelPaint = new Paint();
    private final int mCoordinate;
    private final int mLabelSideMargin;
    private final int mLabelTopMargin;
    private final int mTickTopMargin;
    private final int mTickWidth;
    private final int mTickHeight;
    private int mTickAlpha = ALPHA_100;
    private int mLabelAlpha = ALPHA_100;

    /**
     * Instantiates a new Tick.
     *
     * @param context         the context
     * @param coordinate      the start coordinate along X-axis or Y-axis
     * @param label           the label
     * @param isDisplayedTick the flag to indicate whether this tick is displayed tick or not
     */
    public Tick(Context context, int coordinate, String label, boolean isDisplayedTick) {
        mLabelBounds = SliderWidgetUtil.create();
        mContext = context;
        mTickWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_tick_width);
        mTickHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_tick_height);
        mTickDrawable = mContext.getDrawable(R.drawable.slider_bar);
        mTickTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_tick_margin_top);
        mLabelTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_label_text_margin_top);
        mLabelSideMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_display_text_alignment_center_side_margin);
        mCoordinate = coordinate;
        mLabel = label;
        mIsDisplayedTick = isDisplayedTick;
        // An empty label skips paint setup, and drawLabel returns early for it. The label must not
        // be null.
        if (!label.isEmpty()) {
            initializeLabelPaint();
            mLabelPaint.getTextBounds(label, 0, label.length(), mLabelBounds);
            // Label bounds are adjusted to include the area created by stroke.
            int thicknessOffset = (int) (mStrokeLabelPaint.getStrokeWidth() / 2);
            // Clamped at 0, so text taller than the dimen never has its bounds shrunk.
            int heightOffset = Math.max((mContext.getResources().getDimensionPixelSize(R.dimen.dialer_label_text_height) -
                    mLabelBounds.height()) / 2, 0);
            int cumulativeOffset = thicknessOffset + heightOffset;
            mLabelBounds.set(
                    mLabelBounds.left,
                    mLabelBounds.top - cumulativeOffset,
                    mLabelBounds.right,
                    mLabelBounds.bottom + cumulativeOffset);
        }
    }

    /**
     * The stroke paint is drawn under the fill paint to give outlined white text. Both paints
     * share size and spacing so the outline lines up.
     */
    private void initializeLabelPaint() {
        final float labelTextSize = mContext.getResources().getDimension(R.dimen.dialer_label_text_size);
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setLetterSpacing(0);
        mLabelPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextSize(labelTextSize);
        mStrokeLabelPaint.setAntiAlias(true);
        mStrokeLabelPaint.setLetterSpacing(0);
        mStrokeLabelPaint.setColor(mContext.getColor(R.color.pro_text_stroke_color));
        mStrokeLabelPaint.setTextSize(labelTextSize);
        mStrokeLabelPaint.setStyle(Paint.Style.STROKE);
        mStrokeLabelPaint.setStrokeWidth(mContext.getResources().getInteger(R.integer.default_stroke_width));
        mStrokeLabelPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Draw label.
     *
     * @param canvas   the canvas
     * @param alignment   the alignment of current dialer
     * @param leftOrBottomOffset the amount of offset to apply to drawing label when the label is aligned to Left or Bottom.
     */
    public void drawLabel(Canvas canvas, DialerAlignment alignment, int leftOrBottomOffset) {
        if (mLabel.isEmpty()) {
            return;
        }
        float yPosition;
        float xPosition;
        if (alignment == DialerAlignment.BOTTOM) {
            // Subtracting the bounds' left and top turns a box position into a baseline origin.
            // The text is centered on mCoordinate, and its top sits mLabelTopMargin below the
            // origin.
            xPosition = mCoordinate - mLabelBounds.left - ((float) mLabelBounds.width() / 2);
            yPosition = mLabelTopMargin - mLabelBounds.top;
            mStrokeLabelPaint.setAlpha(mLabelAlpha);
            mLabelPaint.setAlpha(mLabelAlpha);
            canvas.drawText(mLabel, xPosition, yPosition, mStrokeLabelPaint);
            canvas.drawText(mLabel, xPosition, yPosition, mLabelPaint);
        } else {
            // Vertical dialers draw the text on a canvas rotated 90 degrees about (mCoordinate,
            // 0). This y centers the text on that axis.
            yPosition = -(mLabelBounds.top + ((float) mLabelBounds.height() / 2));
            if (alignment == DialerAlignment.CENTER_LEFT) {
                // CENTER_LEFT starts the label past the offset plus the side margin. Otherwise the
                // label ends one side margin before the coordinate.
                xPosition = mCoordinate - mLabelBounds.left + leftOrBottomOffset + mLabelSideMargin;
            } else {
                xPosition = mCoordinate - mLabelBounds.left - (mLabelBounds.width() + mLabelSideMargin);
            }
            mStrokeLabelPaint.setAlpha(mLabelAlpha);
            mLabelPaint.setAlpha(mLabelAlpha);
            canvas.rotate(90, mCoordinate, 0);
            canvas.drawText(mLabel, xPosition, yPosition, mStrokeLabelPaint);
            canvas.drawText(mLabel, xPosition, yPosition, mLabelPaint);
            // Undoes the rotation at 343 so later drawing on the canvas is unrotated. The two
            // calls must stay paired.
            canvas.rotate(-90, mCoordinate, 0);
        }
    }

    /**
     * Draw tick.
     *
     * @param canvas the canvas
     * @param alignment the alignment of current dialer
     * @param thicknessOffset the amount of offset to apply when drawing widget.
     */
    public void drawTick(Canvas canvas, DialerAlignment alignment, int thicknessOffset) {
        // Centers the tick width on mCoordinate.
        int left = mCoordinate - (mTickWidth / 2);
        int top;
        if (alignment == DialerAlignment.BOTTOM) {
            top = mTickTopMargin;
        } else {
            // Centers the tick across the widget thickness. For example, thickness 40 and tick
            // height 10 give top 15.
            top = (thicknessOffset - mTickHeight) / 2;
        }
        // Ticks that are not displayed are still drawn, but with alpha 0.
        mTickDrawable.setAlpha(mIsDisplayedTick ? mTickAlpha : ALPHA_0);
        mTickDrawable.setBounds(left, top, (left + mTickWidth), top + mTickHeight);
        mTickDrawable.draw(canvas);
    }

    /**
     * Gets drawing start coordinate along the central axis.
     *
     * @return the coordinate along the central axis
     */
    public int getCoordinate() {
        return mCoordinate;
    }

    /**
     * Gets the thickness of tick, in pixels.
     *
     * @return thickness of tick in pixels
     */
    public int getTickThickness() {
        return mTickWidth;
    }

    /**
     * Sets label alpha.
     *
     * @param alpha the alpha of the label
     */
    public void setLabelAlpha(@IntRange(from = ALPHA_0, to = ALPHA_100) int alpha) {
        mLabelAlpha = alpha;
    }

    /**
     * Sets tick alpha.
     *
     * @param alpha the alpha of the tick
     */
    public void setTickAlpha(@IntRange(from = ALPHA_0, to = ALPHA_100) int alpha) {
        mTickAlpha = alpha;
    }
}
