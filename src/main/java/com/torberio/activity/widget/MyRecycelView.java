package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Picture grid inside a list item or page header: it shows all its rows at full height and
 * leaves scrolling to the page around it.
 */
public class MyRecycelView extends RecyclerView {

    public MyRecycelView(Context context) {
        this(context, null);
    }

    public MyRecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
