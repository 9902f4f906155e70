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

    /** Radius in dp of the two top corners and of the two bottom corners. */
    public void setRadius(int topRadiusDp, int bottomRadiusDp) {
        float density = getResources().getDisplayMetrics().density;
        setLeftTopRadius((int) (topRadiusDp * density));
        setRightTopRadius((int) (topRadiusDp * density));
        setLeftBottomRadius((int) (bottomRadiusDp * density));
        setRightBottomRadius((int) (bottomRadiusDp * density));
    }
}
