package com.yalantis.ucrop.i;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * With 3 columns and spacing 9, left/right come out 9/3, 6/6, 3/9 with edges and 0/6, 3/3, 6/0
 * without. Adjacent right plus left is always 9.
 */
public class a_2 extends RecyclerView.ItemDecoration {

    // span count
    private final int a;
    // spacing in pixels
    private final int b;
    // whether the outer edges get spacing too
    private final boolean c;

    public a_2(int spanCount, int spacing, boolean includeEdge) {
        this.a = spanCount;
        this.b = spacing;
        this.c = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % a; // item column

        if (c) {
            outRect.left = b - column * b / a; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * b / a; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            outRect.left = column * b / a; // column * ((1f / spanCount) * spacing)
            outRect.right = b - (column + 1) * b / a; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
        }

        // Only the first row gets top spacing and every item gets bottom spacing, so rows are
        // separated once whatever includeEdge says.
        if (position < a) { // top edge
            outRect.top = b;
        }
        outRect.bottom = b; // item bottom
    }
}
