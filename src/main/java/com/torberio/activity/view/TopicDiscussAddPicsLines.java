package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TopicDiscussAddPicsLines extends LinearLayout {

    public TopicDiscussAddPicsLines(Context context) {
        this(context, null);
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
