/*
 * onMeasure sizes the view to the text width plus 6dp of padding on each side and the font's full
 * line height plus 6dp, and onDraw fills a path rounded only on its bottom-right corner with
 * radius half the height, then centres the text. setText forces a new measure because the size
 * depends on the text, while a colour change only redraws.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner tag on a header picture ("独家", "直播"...): a small coloured label, rounded on its
 * bottom-right corner, with the tag's text in white.
 */
public class CornerTipView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";

    public CornerTipView(Context context) {
        this(context, null);
    }

    public CornerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque default background; setTipBackgroundColor replaces it.
        bgPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // Null becomes an empty string, so measuring and drawing never see null.
        this.text = text == null ? "" : text;
        // The width depends on the text, so a new measure is required, not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setTipBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float pad = 6 * getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int w = (int) (textPaint.measureText(text) + 2 * pad);
        // fm.top is negative and fm.bottom positive, so their difference is the full glyph height.
        int h = (int) (fm.bottom - fm.top + pad);
        // resolveSize lets an exact parent size override these values and an at-most size cap
        // them.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        path.reset();
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners; only the third pair is non-zero.
        path.addRoundRect(0, 0, getWidth(), getHeight(), new float[]{0, 0, 0, 0, r, r, 0, 0}, Path.Direction.CW);
        canvas.drawPath(path, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline centres the glyph box: with height 40, top −30 and bottom 8 it is (40 − 8 +
        // 30)/2 = 31, placing the glyphs from 1 to 39.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - fm.bottom - fm.top) / 2f, textPaint);
    }
}
