package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * System WebView of the notice and message detail pages (set up by those screens).
 */
public class MyWebView2 extends WebView {

    public MyWebView2(Context context) {
        this(context, null);
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
