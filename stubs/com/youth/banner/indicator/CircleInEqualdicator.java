// Stand-in for com.youth.banner.indicator.CircleInEqualdicator, which the served banner 2.2.2
// lacks: the banner's own CircleIndicator (the selected dot drawn at its own, unequal width).
package com.youth.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class CircleInEqualdicator extends CircleIndicator {

    public CircleInEqualdicator(Context context) {
        this(context, null);
    }

    public CircleInEqualdicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
