package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The political list's grid gaps: {@link DividerItemDecoration} with the given drawable.
 */
public class GridDividerDecoration extends DividerItemDecoration {

    public GridDividerDecoration(Context context, Drawable divider) {
        super(context, divider);
    }
}
