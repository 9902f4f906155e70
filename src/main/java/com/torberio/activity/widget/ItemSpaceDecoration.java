package com.torberio.activity.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: horizontalSpace between columns and verticalSpace between rows, none at
 * the outer edges.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public ItemSpaceDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spans;
        // Each cell gives up the same width, so the columns stay equal.
        outRect.left = column * horizontalSpace / spans;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
        outRect.top = position >= spans ? verticalSpace : 0;
    }
}
