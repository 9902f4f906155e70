/*
 * Rounds all four corners by one radius: the layout's riv_radius, else 4dp in pixels, goes to
 * setBorderRadius, which gives every corner of the clipping parent that radius.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torberio.activity.R;

/**
 * Picture with all four corners rounded by one radius (riv_radius in the layout, 4dp unless set,
 * or setBorderRadius in pixels).
 */
public class RoundImageView extends RoundImageView4 {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default 4dp: at density 2.75 this is 11.0, cast to 11 pixels; the cast drops any
        // fraction.
        int radius = (int) (4 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            radius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, radius);
            a.recycle();
        }
        setBorderRadius(radius);
    }

    public void setBorderRadius(int radius) {
        setLeftTopRadius(radius);
        setRightTopRadius(radius);
        setRightBottomRadius(radius);
        setLeftBottomRadius(radius);
    }
}
