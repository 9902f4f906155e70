package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of special-column items. Scrolling can be switched off (setSlide), and so can
 * its taking of sideways drags from its children (setInterceptSlide), for strips whose child is a
 * pager of its own.
 */
public class SlideHorizontalScrollView extends HorizontalScrollView {

    private boolean slide = true;
    private boolean interceptSlide = true;

    public SlideHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setInterceptSlide(boolean interceptSlide) {
        this.interceptSlide = interceptSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && interceptSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
