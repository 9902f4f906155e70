/*
 * Paints a solid block in one colour, red unless setColor replaces it, whose lower fifth is a
 * downward bulging curve instead of a straight edge.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coloured header background of the user centre whose bottom edge curves down like an arc.
 */
public class CustomRoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CustomRoundView(Context context) {
        this(context, null);
    }

    public CustomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The curve takes a fifth of the height. For h = 200, arc = 40, so the rectangle covers 0
        // to 160 and the oval spans 120 to 200.
        float arc = h / 5f;
        canvas.drawRect(0, 0, w, h - arc, paint);
        // The oval is centred at h - arc and is wider than the view on both sides, so the visible
        // curve meets the side edges partway down rather than at the bottom corners.
        oval.set(-w / 4f, h - 2 * arc, w * 1.25f, h);
        // Sweeping from 0 to 180 degrees clockwise draws the lower half of the oval. That half
        // starts at the rectangle's bottom edge and fills the bulge down to h.
        canvas.drawArc(oval, 0, 180, true, paint);
    }
}
