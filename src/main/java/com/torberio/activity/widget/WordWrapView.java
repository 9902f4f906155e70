/*
 * Flow layout: measuring and layout walk the visible children in the same order with the same wrap
 * rule, so the positions placed in onLayout match the height computed in onMeasure. A child wraps
 * only when it is not first on its line and would pass the padded width. Lines are spaced by the
 * same gap as the children and are as tall as their tallest child.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the special's sub-column buttons) out left to right, starting a new line
 * when the next one does not fit, with a 10dp gap between them.
 */
public class WordWrapView extends ViewGroup {

    private final int gap;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 10dp gap is converted to pixels once and used both between children and between
        // lines.
        gap = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children get the parent's own specs, so each is measured as if it had the whole
            // width to itself.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // An x above 0 means the child is not first on its line. A child wider than the whole
            // line still gets a line of its own rather than wrapping forever.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += w + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line's height is added here because the loop only adds a line when the next one
        // starts; with no visible children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the full spec size; resolveSize caps the height when the parent
        // sets an AT_MOST or EXACTLY limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same rule as onMeasure, with x counted from the left padding instead of 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
