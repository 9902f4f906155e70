package com.yalantis.ucrop.i;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * With 3 columns and spacing 9, left/right come out 9/3, 6/6, 3/9 with edges and 0/6, 3/3, 6/0
 * without. Adjacent right plus left is always 9.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    // span count
    private final int spanCount;
    // spacing in pixels
    private final int spacing;
    // whether the outer edges get spacing too
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
        }

        // Only the first row gets top spacing and every item gets bottom spacing, so rows are
        // separated once whatever includeEdge says.
        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
    }
}
