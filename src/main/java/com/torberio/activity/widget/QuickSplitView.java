/*
 * Draws a horizontal line across the view's full width at its vertical middle, so the view's
 * height only sets where the line falls.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin grey line between the flash-news items.
 */
public class QuickSplitView extends View {

    private final Paint paint = new Paint();

    public QuickSplitView(Context context) {
        this(context, null);
    }

    public QuickSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE5E5E5);
        // Half a density-independent pixel, but never less than 1px: density 3 gives 1.5 and
        // density 1 gives 1.
        paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
