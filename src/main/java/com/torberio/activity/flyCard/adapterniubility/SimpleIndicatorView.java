/*
 * Draws count dots in a centered row and paints the currentPosition dot in the app's dialogColor,
 * the rest light gray. Sizes are converted from dp by screen density. setCount requests a new
 * layout and a redraw, while setCurrentPosition only redraws.
 */
package com.torberio.activity.flyCard.adapterniubility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torberio.activity.ReaderApplication;

/**
 * 栏目 ViewPager 的圆点指示器：count 个点，currentPosition 是当前栏目的下标，用主题色画出。
 */
public class SimpleIndicatorView extends View {

    public int currentPosition;
    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public SimpleIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is four radii, which is one dot diameter plus a diameter of slack, plus
        // vertical padding. The width is left to the parent's spec.
        int height = getPaddingTop() + getPaddingBottom() + (int) (radius * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or one dot draws nothing, so a single column shows no indicator.
        if (count <= 1) {
            return;
        }
        // Example at density 1 with 3 dots: radius 3 and gap 8 give a total of 3*6 + 2*8 = 34 px.
        // The first center is then (width - 34) / 2 + 3, and each next center is 14 px further
        // right.
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPosition outside 0..count-1 simply leaves every dot gray.
            paint.setColor(i == currentPosition ? ReaderApplication.getInstace().dialogColor : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
