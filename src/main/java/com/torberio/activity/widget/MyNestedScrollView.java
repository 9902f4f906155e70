/*
 * One flag controls both touch paths: while it is false the scroll view neither takes touches from
 * its children nor handles drags itself, so the child keeps the whole gesture.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose scrolling can be held while a child (the tag grid) drags an item.
 */
public class MyNestedScrollView extends NestedScrollView {

    private boolean scrollEnabled = true;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips NestedScrollView's own touch handling entirely while scrolling
        // is off.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
