/*
 * Rebuilds a rounded-rectangle path from the view's current size on every draw and clips the
 * children's drawing to that path.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角裁剪的 FrameLayout：子视图（如列表图片）按 4dp 圆角裁剪。
 */
public class RoundAngleFrameLayout extends FrameLayout {

    private final Path path = new Path();
    private final float radius;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once at construction, so the radius does not follow later density changes.
        radius = DensityUtils.dp2px(context, 4);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        // Built from getWidth and getHeight at draw time, so a resize is picked up on the next
        // draw.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip limited to the children; anything drawn after
        // dispatchDraw is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
