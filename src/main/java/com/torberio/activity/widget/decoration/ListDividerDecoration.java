/*
 * Reserves a strip under every row through the item offsets and fills that strip with a faint
 * black rectangle across the list's padded width.
 */
package com.torberio.activity.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel grey line under each row of a vertical list.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public ListDividerDecoration(Context context) {
        paint.setColor(0x1F000000);
        // The density is cast to an int before halving: 3 gives 1, 2 gives 1 and 1.5 gives 0,
        // which the floor raises to 1.
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the strip, the last one included.
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each rectangle starts at the row's bottom, filling the space that getItemOffsets
            // left free. It is drawn beneath the rows.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
