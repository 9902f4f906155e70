package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torberio.activity.widget.MyListView;

/**
 * The comment page's related-news and attachment lists: MyListView's full-height, non-scrolling
 * list under the name that page uses.
 */
public class NonScrollListView extends MyListView {

    public NonScrollListView(Context context) {
        this(context, null);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
