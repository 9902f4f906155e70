package com.torberio.activity.widget.niceTabLayoutVp;

import android.content.Context;
import android.util.AttributeSet;

import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

/**
 * The home page's column tab strip for the "nice" tab style: a {@link TabSlideLayout}.
 */
public class NiceTabLayout extends TabSlideLayout {

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
