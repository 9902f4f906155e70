package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * The shop page's browser: the Youzan X5 browser, built from code by the home web fragment.
 */
public class CustomYouzanBrowser extends YouzanBrowser {

    public CustomYouzanBrowser(Context context) {
        super(context);
    }

    public CustomYouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
