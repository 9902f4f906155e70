/*
 * Lays out a RecyclerView as pages, one item at a time, and reports page events to a PageListener.
 * When attached to a window, it installs a PagerSnapHelper plus child-attach, touch and scroll
 * listeners. The scroll listener reports the snapped page as selected once scrolling goes idle. A
 * child detach reports a released page along with its direction. A finger lift handles the first
 * page when it is pulled back. scrollDy and scrollDelta carry the latest scroll direction from the
 * scroll callbacks to these handlers.
 */
package com.torberio.activity.smallVideo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.torberio.activity.smallVideo.listener.PageListener;

public class PagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {

    private PagerSnapHelper snapHelper;
    private PageListener pageListener;
    /**
     * This is the last dy seen by onScrolled; a negative value means the latest step moved toward
     * earlier items.
     */
    private int scrollDy;

    private int scrollState;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * This is the last dx or dy passed to scrollHorizontallyBy or scrollVerticallyBy, and it is
     * read on child detach to tell forward from backward.
     */
    private int scrollDelta;

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // This fires only when the attached view is the sole child, such as the first page
            // laid out in an empty list; attaches while another child is present are ignored.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onPageAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of zero or more counts as forward: a dy of 40 releases the page with isNext
            // true, while a dy of -40 gives false.
            if (scrollDelta >= 0) {
                if (pageListener != null) pageListener.onPageReleased(true, getPosition(view), view);
            } else {
                if (pageListener != null)
                    pageListener.onPageReleased(false, getPosition(view), view);
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childAttachListener);
        // This replaces any touch listener already on the RecyclerView; onTouch returns false, so
        // scrolling still receives every event.
        view.setOnTouchListener(this);
        view.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Selection is reported only when one child remains, meaning the snap has
                    // settled. isBottom is true for the last item, for example position 9 of 10
                    // items.
                    View viewIdle = snapHelper.findSnapView(PagerLayoutManager.this);
                    if (null == viewIdle) return;
                    int position = getPosition(viewIdle);
                    if (pageListener != null && getChildCount() == 1)
                        pageListener.onPageSelected(position, position == getItemCount() - 1, viewIdle);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
            }
        });
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        if (scrollListener != null) view.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is swallowed, so that pass is
        // skipped instead of propagating.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (snapHelper != null) {
                View viewIdle = snapHelper.findSnapView(this);
                if (null == viewIdle) {
                } else {
                    int position = getPosition(viewIdle);
                    // On finger lift, a single snapped child at position 0 after an upward pull
                    // (scrollDy below zero) is reported as selected immediately, with isBottom
                    // fixed at false.
                    if (position == 0 && scrollDy < 0 && pageListener != null
                            && getChildCount() == 1) {
                        pageListener.onPageSelected(position, false, viewIdle);
                    }
                }
            }
        }
        return false;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public boolean hasNoPageListener() {
        return pageListener == null;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * 滑动速度设置
     *
     * @param recyclerView RecyclerView containing the View
     * @param state        Current State of RecyclerView
     * @param position     Position of View to scroll to
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Programmatic smooth scrolls use SlowSmoothScroller's speed instead of the default
        // scroller.
        RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class SlowSmoothScroller extends LinearSmoothScroller {

        public SlowSmoothScroller(Context context) {
            super(context);
        }

        // This returns the milliseconds it takes to
        // scroll one pixel.
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This returns milliseconds per pixel, so at 480 dpi a 1920 pixel page takes 1920 × 15
            // / 480 = 60 ms to scroll.
            return 15f / displayMetrics.densityDpi;
        }
    }
}
