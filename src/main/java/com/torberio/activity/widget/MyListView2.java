/*
 * ListView for use inside a NestedScrollView, passed in through setScrollView, that decides on
 * each move whether the outer view may take over the drag. The scroll listener keeps atTop and
 * atBottom current. dispatchTouchEvent compares the finger's position with its press point:
 * dragging down hands off only at the top, and dragging up only at the bottom. Without a scroll
 * view, touches go through unchanged.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.galvovex.common.util.Logger;

public class MyListView2 extends ListView {
    private NestedScrollView scrollView;
    private int lastTouchY;
    private int currentTouchY;
    /**
     * Both start true, so before the first scroll callback the outer view may take drags in either
     * direction.
     */
    private boolean atTop = true;
    private boolean atBottom = true;

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    private void initScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                atTop = false;
                atBottom = false;
                // At top means the first item is showing with its top edge at the list's top. At
                // bottom means the last item is showing and its bottom edge is within the list's
                // height.
                if (firstVisibleItem == 0) {
                    View firstChild = getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0) {
                        atTop = true;
                    }
                }
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastChild = MyListView2.this.getChildAt(MyListView2.this.getChildCount()-1);
                    if (lastChild != null && lastChild.getBottom() <= getHeight()) {
                        atBottom = true;
                    }
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press sets lastTouchY, so each move's direction is measured from where
                // the finger went down, not from the previous move.
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // An empty list never keeps the drag; the outer view may always intercept.
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    currentTouchY = (int) ev.getY();
                    if (currentTouchY > lastTouchY) {
                        Logger.log("MyListView", "向下滑动");
                        if (atTop) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        Logger.log("MyListView", "向上滑动");
                        if (atBottom) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the disallow request so the next gesture starts free.
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
