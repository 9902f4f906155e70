/*
 * Clips the children's drawing to a rounded rectangle of the view's current size, reusing one path
 * and one rectangle across draws.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children (the list's video player) are clipped to rounded corners (8dp).
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2.75 the radius is 22 pixels.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle and path are refilled rather than created on each draw.
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the children's drawing, so anything drawn later
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
