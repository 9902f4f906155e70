/*
 * Draws one line of text that slides leftwards across the view. A Runnable posts itself about
 * every 16 ms while the view is attached, moves offset on by speed and invalidates the view.
 * onDraw places the text at width minus offset, so the text enters at the right edge and leaves
 * past the left edge. setText and setScrollType reset the state and restart the ticker, and
 * detaching stops it.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A title that runs from right to left across the view.
 * Scroll types: 1 runs once, 2 runs only when the text is wider than the view, 3 (and others)
 * runs again and again. The speed type is the number of pixels moved per frame (at least 1).
 */
public class MarqueeViewCustom extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int scrollType = 3;
    private int speed = 2;
    /**
     * Pixels the text has moved from the right edge; at 0 its start sits exactly on the right
     * edge.
     */
    private float offset;
    /**
     * Set when a type-1 pass ends; it stops the ticker from posting itself again.
     */
    private boolean finished;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            float textWidth = paint.measureText(text);
            // Type 2 text that fits is held at offset 0 but the ticker keeps running, so it starts
            // moving if the text stops fitting.
            if (scrollType == 2 && textWidth <= getWidth()) {
                offset = 0;
            } else if (!finished) {
                offset += speed;
                // Example: 300px of text in a 200px view resets once offset passes 500, after the
                // text's end has cleared the left edge.
                if (offset > textWidth + getWidth()) {
                    offset = 0;
                    finished = scrollType == 1;
                }
            }
            invalidate();
            // A finished run leaves offset at 0, so the text is drawn starting at the right edge,
            // outside the view.
            if (!finished) {
                postDelayed(this, 16);
            }
        }
    };

    public MarqueeViewCustom(Context context) {
        this(context, null);
    }

    public MarqueeViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setColor(0xFF333333);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        offset = 0;
        finished = false;
        requestLayout();
        restart();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
        finished = false;
        restart();
    }

    public void setSpeedType(int speedType) {
        this.speed = Math.max(1, speedType);
    }

    /**
     * Removing first keeps at most one ticker queued; nothing is posted while detached, and
     * onAttachedToWindow posts it later.
     */
    private void restart() {
        removeCallbacks(ticker);
        if (isAttachedToWindow()) {
            post(ticker);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height fits the font's full top-to-bottom extent plus padding, while the width takes
        // whatever size the parent offers.
        int height = (int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so this baseline puts the midpoint between the font's top and bottom at
        // the view's vertical centre.
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        boolean still = scrollType == 2 && paint.measureText(text) <= getWidth();
        canvas.drawText(text, still ? 0 : getWidth() - offset, baseline, paint);
    }
}
