/*
 * After the superclass lays out or scrolls the children, zoomChildren recomputes every attached
 * child's scale from the distance between its decorated centre and the list's centre along the
 * current orientation. The scale is applied only as view scaling, so measured sizes, spacing and
 * scroll offsets are unchanged.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal (or vertical) list whose items grow towards the centre: the middle item is drawn at
 * full size and the others shrink with their distance from it, down to 80%.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK = 0.2f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private void zoomChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float mid = (horizontal ? getWidth() : getHeight()) / 2f;
        // Half the list size sets how far away a child must be to reach the smallest scale; the
        // floor of 1 avoids dividing by zero before the list has a size.
        float reach = Math.max(1f, mid);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Example with width 1000: mid is 500, so a child centred at 750 is 250 away and gets
            // 1 − 0.2·250/500 = 0.9; a child centred at 0 or further out is capped at 500 and gets
            // 0.8.
            float distance = Math.min(reach, Math.abs(mid - center));
            float scale = 1f - SHRINK * distance / reach;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the superclass so the decorated positions reflect this layout pass.
        zoomChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scale follows the actual scrolled amount, since it is recomputed after the
        // superclass has moved the children.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        zoomChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        zoomChildren();
        return scrolled;
    }
}
