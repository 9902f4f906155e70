/*
 * ViewPager that takes every touch from its pages and sends near-stationary taps to the linked
 * MapAreaView. Anything else is passed to normal ViewPager handling, so swipes still change pages.
 */
package com.torberio.activity.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NewsViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    private MapAreaView mapAreaView;

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void forwardToMap(MotionEvent ev) {
        mapAreaView.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means children never see the gesture, and each event reaches
        // onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
        }

        // A release within 10 pixels of the press on both axes counts as a tap: down at (50, 80)
        // and up at (55, 88) qualifies. A tap is forwarded and skips paging; mapAreaView must be
        // set first.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - currentPoint.x) < 10 && Math.abs(downPoint.y - currentPoint.y) < 10) {
            forwardToMap(ev);
            return false;
        }

        return super.onTouchEvent(ev);
    }


    /**
     * Clears and redraws the old map's selection before linking the new one.
     */
    public void setImageView(MapAreaView mapAreaView) {
        if (this.mapAreaView != null) {
            this.mapAreaView.selectedAreas.clear();
            this.mapAreaView.invalidate();
        }
        this.mapAreaView = mapAreaView;
    }
}
