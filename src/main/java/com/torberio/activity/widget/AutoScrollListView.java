package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The e-paper's article list, scrolled by the page picker to a page's first article.
 */
public class AutoScrollListView extends ListView {

    public AutoScrollListView(Context context) {
        this(context, null);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
