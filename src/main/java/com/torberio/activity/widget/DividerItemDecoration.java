/*
 * Sizes and paints the gaps of a RecyclerView laid out by a GridLayoutManager, or by any other
 * manager, which is treated as one column. getItemOffsets leaves room after each cell, on the
 * right unless it ends a row and below unless it sits in the last row. onDraw then paints the
 * drawable into that room beside every attached child. With a null divider, for example when the
 * theme has no list divider, both do nothing.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a picture grid (or the rows of a list), drawn with the given drawable:
 * its intrinsic width separates columns and its intrinsic height separates rows. Without a
 * drawable the theme's list divider is used.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // For 3 spans, positions 2, 5, 8 end their rows.
        boolean lastColumn = (position + 1) % spans == 0;
        // The last row holds count % spans items, or a full row when that is 0. For count 7 and 3
        // spans it starts at position 6, and for count 6 at position 3.
        boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
        // Only the right and bottom edges get space. Math.max turns the -1 that a drawable without
        // an intrinsic size reports into 0.
        outRect.set(0, 0, lastColumn ? 0 : Math.max(0, divider.getIntrinsicWidth()),
                lastRow ? 0 : Math.max(0, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int w = Math.max(0, divider.getIntrinsicWidth());
        int h = Math.max(0, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (h > 0) {
                // The bottom strip reaches w past the child's right edge, so it also fills the
                // corner where a row gap meets a column gap.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
                divider.draw(c);
            }
            if (w > 0) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
                divider.draw(c);
            }
        }
    }
}
