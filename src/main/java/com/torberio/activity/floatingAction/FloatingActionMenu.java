/*
 * Stacks its visible children in a centered column above a built-in round button, which draws its
 * own plus sign and shows or hides the other children on each tap. Opening and closing only flip
 * child visibility between VISIBLE and GONE, so measure and layout size the menu to the button
 * alone when closed. A down touch that reaches the menu itself closes an open menu when
 * closedOnTouchOutside is set.
 */
package com.torberio.activity.floatingAction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Floating "more" button whose action buttons (the layout's children) stand above it while the
 * menu is open. Tapping the button opens or closes the menu; a touch outside the buttons closes
 * it too when that is switched on.
 */
public class FloatingActionMenu extends ViewGroup {

    private final FloatingActionButton menuButton;
    private boolean opened;
    private boolean closedOnTouchOutside;
    /**
     * 12 dp gap between stacked children.
     */
    private final int spacing;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (12 * getResources().getDisplayMetrics().density);
        menuButton = new FloatingActionButton(context) {
            private final Paint plus = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                // A plus sign that turns into a cross while the menu is open.
                plus.setColor(0xFF666666);
                // Sizes scale with the button width: at 60 px the stroke is 3.75 px and each arm
                // runs from 18 to 42 px.
                plus.setStrokeWidth(getWidth() / 16f);
                float c = getWidth() / 2f;
                float r = getWidth() / 5f;
                canvas.save();
                // A 45 degree turn about the center makes the plus a cross.
                canvas.rotate(opened ? 45 : 0, c, c);
                canvas.drawLine(c - r, c, c + r, c, plus);
                canvas.drawLine(c, c - r, c, c + r, plus);
                canvas.restore();
            }
        };
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Added in the constructor, before inflation appends the XML children.
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu button goes last, so it lies at the bottom and on top.
        removeView(menuButton);
        addView(menuButton);
        // The menu starts closed.
        setButtonsVisible(false);
    }

    public void setClosedOnTouchOutside(boolean close) {
        this.closedOnTouchOutside = close;
    }

    private void toggle() {
        opened = !opened;
        setButtonsVisible(opened);
        // Redraws the sign with the new rotation.
        menuButton.invalidate();
    }

    private void setButtonsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            // Spacing is added only between visible children: two 50 px children give 50 + 12 + 50
            // = 112 px at 12 px spacing.
            height += child.getMeasuredHeight() + (height > 0 ? spacing : 0);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int bottom = b - t - getPaddingBottom();
        int centerX = (r - l) / 2;
        // Walks from the last child, so the menu button sits at the bottom edge and earlier
        // children stack upward, the first child highest.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Adding w % 2 keeps odd widths exact: a 55 px child spans from centerX - 27 to
            // centerX + 28.
            child.layout(centerX - w / 2, bottom - h, centerX + w / 2 + w % 2, bottom);
            bottom -= h + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down events that no child consumed get here; the menu closes and keeps the event.
        if (opened && closedOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            toggle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
