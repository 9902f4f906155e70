package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The e-paper screen's two-page pager (layout pages and the article list), switched by its
 * radio buttons or by swiping.
 */
public class ViewPagerSlideEpaper extends ViewPagerSlide {

    public ViewPagerSlideEpaper(Context context) {
        this(context, null);
    }

    public ViewPagerSlideEpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
