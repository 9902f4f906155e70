package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the topic publish page that holds the pictures being added to a post.
 */
public class TopicDiscussAddPicsLines extends LinearLayout {

    public TopicDiscussAddPicsLines(Context context) {
        this(context, null);
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
