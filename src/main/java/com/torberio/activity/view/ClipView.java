/*
 * Draws the crop frame on every onDraw: it sizes a centred square from the view size and the top
 * bar height, dims the area around it, outlines it, and then calls the listener. The square's
 * position and size are only computed there, so its getters read 0 until the first draw, and the
 * listener is the signal that they hold real values.
 */
package com.torberio.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame of the picture picker: a dimmed screen with a clear square in its middle (below
 * the custom top bar), outlined in white. After its first drawing it tells its listener, which
 * then fits the picture under the square.
 */
public class ClipView extends View {

    public interface OnDrawCompleteListener {
        void onDrawComplete();
    }

    /** The square is this share of the view's width. */
    private static final float CLIP_SCALE = 0.8f;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rows above this height are left undimmed and excluded from the square's space; a new value
     * takes effect at the next draw.
     */
    private int customTopBarHeight;
    private int clipLeft;
    private int clipTop;
    private int clipSize;
    private OnDrawCompleteListener listener;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For a 1080x1920 view with a 150-pixel top bar: min(1080, 1770) times 0.8 gives 864, left
        // is (1080 - 864) / 2 = 108, and top is 150 + (1770 - 864) / 2 = 603.
        clipSize = (int) (Math.min(width, height - customTopBarHeight) * CLIP_SCALE);
        clipLeft = (width - clipSize) / 2;
        clipTop = customTopBarHeight + (height - customTopBarHeight - clipSize) / 2;
        int right = clipLeft + clipSize;
        int bottom = clipTop + clipSize;
        // Four rectangles, top, left, right and bottom, cover everything below the top bar except
        // the square, which stays clear.
        canvas.drawRect(0, customTopBarHeight, width, clipTop, dimPaint);
        canvas.drawRect(0, clipTop, clipLeft, bottom, dimPaint);
        canvas.drawRect(right, clipTop, width, bottom, dimPaint);
        canvas.drawRect(0, bottom, width, height, dimPaint);
        canvas.drawRect(clipLeft, clipTop, right, bottom, borderPaint);
        if (listener != null) {
            // This runs on every draw, so the listener is called again on each redraw until
            // removeOnDrawCompleteListener is called.
            listener.onDrawComplete();
        }
    }

    public void setCustomTopBarHeight(int height) {
        this.customTopBarHeight = height;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public int getClipLeftMargin() {
        return clipLeft;
    }

    public int getClipTopMargin() {
        return clipTop;
    }

    public int getClipWidth() {
        return clipSize;
    }

    /**
     * The frame is square, so the height equals the width.
     */
    public int getClipHeight() {
        return clipSize;
    }

    public void addOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.listener = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.listener = null;
    }
}
