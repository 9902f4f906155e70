/*
 * SwipeRefreshLayout subclass that adds no behavior of its own.
 */
package com.torberio.activity.smallVideo.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around the small-video player list.
 */
public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {

    public AlivcSwipeRefreshLayout(Context context) {
        // The one-argument form passes null attributes, for building the view in code.
        this(context, null);
    }

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
