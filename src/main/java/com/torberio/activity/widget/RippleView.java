package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that shows a ripple in the given colour where it is touched (subscription items).
 */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setRippleColor(0x33000000, 0);
    }

    /**
     * @param rippleColor colour of the ripple
     * @param backgroundColor colour under it (0 for none)
     */
    public void setRippleColor(int rippleColor, int backgroundColor) {
        int alpha = (rippleColor >>> 24) == 0xFF ? 0x40 : (rippleColor >>> 24);
        int color = (alpha << 24) | (rippleColor & 0xFFFFFF);
        setForeground(new RippleDrawable(ColorStateList.valueOf(color),
                backgroundColor == 0 ? null : new ColorDrawable(backgroundColor), new ColorDrawable(0xFFFFFFFF)));
    }
}
