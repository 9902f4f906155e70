package com.torberio.activity.util;

import android.content.Context;
import android.util.AttributeSet;

import com.torberio.activity.widget.RoundImageView;

/**
 * The big news picture with rounded corners: a {@link RoundImageView} under the name the news
 * list uses.
 */
public class RoundCornerImageView extends RoundImageView {

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
