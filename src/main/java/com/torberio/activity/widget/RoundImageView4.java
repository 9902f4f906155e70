/*
 * Clips an image view's drawing to a rectangle with a separate radius per corner. Each corner
 * setter writes its radius into both the x and y slots of an eight-float array and requests a
 * redraw; onDraw rebuilds a rounded path over the full view bounds from that array and draws the
 * picture inside it.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture with each corner rounded by its own radius (in pixels); the picture is clipped to that
 * shape.
 */
public class RoundImageView4 extends AppCompatImageView {

    /** Left-top, right-top, right-bottom, left-bottom, as x and y pairs. */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundImageView4(Context context) {
        this(context, null);
    }

    public RoundImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setCorner(int index, int radius) {
        // Corner n fills slots 2n and 2n+1; right-bottom (n = 2) fills slots 4 and 5.
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
        invalidate();
    }

    public void setLeftTopRadius(int radius) {
        setCorner(0, radius);
    }

    public void setRightTopRadius(int radius) {
        setCorner(1, radius);
    }

    public void setRightBottomRadius(int radius) {
        setCorner(2, radius);
    }

    public void setLeftBottomRadius(int radius) {
        setCorner(3, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radii, Path.Direction.CW);
        // Restoring to this count removes the clip afterwards.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
