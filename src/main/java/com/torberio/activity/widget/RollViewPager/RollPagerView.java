/*
 * Wraps an inner ViewPager in a RelativeLayout and drives it with a Runnable that posts itself
 * again. setAdapter jumps the pager to the adapter's loop start and queues the turner, which moves
 * on one page and queues itself again while the delay is positive and there is more than one page.
 * Queuing happens only while the view is attached, and each restart first removes the turner, so
 * at most one is pending. A touch down removes it and a lift or cancel queues it again. onMeasure
 * turns a positive ratio into an exact height.
 */
package com.torberio.activity.widget.RollViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager: its height follows a width:height ratio, its pages loop (see
 * {@link RollPagerAdapter}), it turns the page by itself every play delay (0 stops that) and
 * swiping can be switched off. Touching it holds the turning until the finger lifts.
 */
public class RollPagerView extends RelativeLayout {

    /**
     * Created in the constructor and sized to fill this layout; callers reach it through
     * getViewPager.
     */
    private final ViewPager viewPager;
    private double ratio;
    private int playDelay;
    private boolean slide = true;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so setting the delay to 0 or using a single-page adapter ends
            // the chain without queuing again.
            if (playDelay > 0 && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, playDelay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // With slide off, the inner pager neither takes nor handles drags, so swipes do
                // nothing while touch events still reach the pages.
                return slide && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return slide && super.onTouchEvent(ev);
            }
        };
        // A generated id lets the ViewPager save and restore its state like a view declared with
        // an id.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Width divided by height; 0 or less keeps the layout's height. */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** Milliseconds between automatic page turns; 0 turns them off. */
    public void setPlayDelay(int delay) {
        this.playDelay = delay;
        restartPlay();
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setAdapter(RollPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Jumping without animation to the loop start puts the first real page in the middle of
        // the range, so the user can also swipe backwards from it.
        viewPager.setCurrentItem(adapter.startPosition(), false);
        restartPlay();
    }

    private void restartPlay() {
        removeCallbacks(turner);
        // Nothing is queued while detached; onAttachedToWindow calls this method again.
        if (playDelay > 0 && isAttachedToWindow()) {
            postDelayed(turner, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // dispatchTouchEvent sees the gesture even when a child consumes it, so the pause holds
        // whatever view handles the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turner);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 at ratio 2.0 gives an exact height of 540; the cast drops
            // any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
