/*
 * Draws its text as a single line shifted left by an offset. A ticker Runnable advances that
 * offset 2px each time it runs, re-posting itself about every 16ms, until the end of the text
 * reaches the right padding. When scrolling ends or the text already fits, the ticker calls the
 * completion listener once. prepareScroll and resetScroll stop the ticker and return to the start,
 * startScroll sets it going, and detaching from the window stops it.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of flash news that, when longer than the view, scrolls left once until its end shows
 * and then tells its listener; shorter text stays put and counts as done at once.
 */
public class HorizontalScrollTextView extends AppCompatTextView {

    public interface OnScrollCompleteListener {
        void onScrollComplete();
    }

    public interface OnTextClickListener {
        void onTextClick();
    }

    /** Pixels moved per frame. */
    private static final float STEP = 2f;

    private float offset;
    private boolean scrolling;
    private OnScrollCompleteListener completeListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            // max is how far the text overflows the space inside the padding. For 500px of text in
            // a 320px view with 10px padding on each side, max = 200, so the ticker runs 100
            // steps.
            float max = textWidth() - (getWidth() - getPaddingLeft() - getPaddingRight());
            if (max <= 0 || offset >= max) {
                scrolling = false;
                if (completeListener != null) {
                    completeListener.onScrollComplete();
                }
                return;
            }
            offset = Math.min(max, offset + STEP);
            invalidate();
            // Roughly one frame at 60 frames per second.
            postDelayed(this, 16);
        }
    };

    public HorizontalScrollTextView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        TypefaceTextView.applyAppTypeface(this);
    }

    private float textWidth() {
        return getPaint().measureText(getText().toString());
    }

    public void setPaintColor(int color) {
        setTextColor(color);
    }

    /** Back to the start, not moving. */
    public void prepareScroll() {
        // Removing pending ticks first keeps two tickers from running at once.
        removeCallbacks(ticker);
        scrolling = false;
        offset = 0;
        invalidate();
    }

    public void startScroll() {
        removeCallbacks(ticker);
        scrolling = true;
        post(ticker);
    }

    /** Stops and returns to the start. */
    public void resetScroll() {
        prepareScroll();
    }

    public void setOnScrollCompleteListener(OnScrollCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setOnClickListener(final OnTextClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextClick();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep posting after the view leaves the window.
        removeCallbacks(ticker);
        scrolling = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // The colour comes from the current text colour, which is how setPaintColor takes effect
        // in this custom draw.
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the font's top-to-bottom box vertically in the view, ignoring gravity and
        // vertical padding.
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        // The text is drawn here without calling super.onDraw, so only this shifted line appears.
        canvas.drawText(getText().toString(), getPaddingLeft() - offset, baseline, paint);
    }
}
