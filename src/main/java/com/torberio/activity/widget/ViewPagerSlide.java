package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (the pages then change only through the tabs),
 * and whose programmatic page changes can be made instant.
 */
public class ViewPagerSlide extends ViewPager {

    private boolean slide = true;
    private boolean smoothScroll = true;
    private boolean stopChildScroll;
    private Fragment fragment;

    public ViewPagerSlide(Context context) {
        this(context, null);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The fragment whose pages this pager shows. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Whether the user may swipe between pages. */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    /** True makes setCurrentItem jump to the page without the scrolling animation. */
    public void setSlide2(boolean noAnimation) {
        this.smoothScroll = !noAnimation;
    }

    /** Whether setCurrentItem scrolls to the page (true) or jumps there. */
    public void setIsSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * True makes the pager take horizontal drags even over children that could scroll
     * sideways themselves; false (the default) leaves those drags to the children.
     */
    public void setStopChildScroll(boolean stopChildScroll) {
        this.stopChildScroll = stopChildScroll;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return !stopChildScroll && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
