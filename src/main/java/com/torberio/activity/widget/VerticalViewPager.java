package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.digital.epaper.ui.view.MapAreaView;

/**
 * The e-paper's page pager, paging up and down. A tap (up within 10 pixels of the down) goes to
 * the current page's MapAreaView, which opens the article under it. A pull on past the first
 * or last page is handed, when let go, to the {@link OnPullListener}, which decides by its length.
 */
public class VerticalViewPager extends ViewPager {

    /** The screen that hosts the pager. */
    public interface OnPullListener {
        /**
         * A pull past the first or last page was let go.
         *
         * @param overscroll   how far the finger pulled, in pixels
         * @param rightPullOut true at the last page, false at the first
         * @return non-zero when the host starts loading
         */
        int onPullRelease(float overscroll, boolean rightPullOut);

        void setLoading(boolean isLoading);
    }

    private static final int TAP_SLOP = 10;

    private OnPullListener pullListener;
    private Fragment curFragment;
    private MapAreaView mapAreaView;
    private float downX;
    private float downY;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Each page slides in from below instead of from the side.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setTouchCallBackListener(OnPullListener listener) {
        this.pullListener = listener;
    }

    /** The page fragment that holds this pager. */
    public void setCurFragment(Fragment fragment) {
        this.curFragment = fragment;
    }

    /**
     * The map of the page now shown; the previous page's highlight is cleared.
     */
    public void setImageView(MapAreaView mapAreaView) {
        if (this.mapAreaView != null && this.mapAreaView != mapAreaView) {
            this.mapAreaView.selectedAreas.clear();
            this.mapAreaView.invalidate();
        }
        this.mapAreaView = mapAreaView;
    }

    /** ViewPager pages sideways; the touch is handed to it with x and y swapped. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (Math.abs(ev.getX() - downX) < TAP_SLOP && Math.abs(dy) < TAP_SLOP) {
                if (mapAreaView != null) {
                    mapAreaView.onTouchEvent(ev);
                }
            } else if (pullListener != null && getAdapter() != null
                    && ((dy > 0 && getCurrentItem() == 0)
                    || (dy < 0 && getCurrentItem() == getAdapter().getCount() - 1))) {
                if (pullListener.onPullRelease(Math.abs(dy), dy < 0) != 0) {
                    pullListener.setLoading(true);
                }
            }
        }
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }
}
