package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
