package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports the scrolling of its page, so a screen can, for example, allow
 * pull-to-refresh only while the page is at its top.
 */
public class ScrollWebViewX5 extends WebView {

    public interface ScrollViewListener {
        void onScrollChanged(WebView view, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;
    /** 是否已用硬件层绘制（直链页面） */
    public boolean hardwareLayerEnabled;

    public ScrollWebViewX5(Context context) {
        this(context, null);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page scrolls inside the inner view (X5's or the system WebView), not in this frame.
        View inner = getView();
        if (inner != null) {
            inner.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (scrollViewListener != null) {
                        scrollViewListener.onScrollChanged(ScrollWebViewX5.this, x, y, oldX, oldY);
                    }
                }
            });
        }
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }
}
