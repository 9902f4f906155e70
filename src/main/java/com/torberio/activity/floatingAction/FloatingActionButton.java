/*
 * Image button given a default white oval, elevation and padding scaled by screen density.
 */
package com.torberio.activity.floatingAction;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round floating button with an icon, raised above the page.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The white oval replaces the background when none is set or when the button is built in
        // code without attributes.
        if (getBackground() == null || attrs == null) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(0xFFFFFFFF);
            setBackground(circle);
        }
        setElevation(6 * getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER_INSIDE);
        // 12 dp of padding: at density 2 that is 24 px on each side; elevation is 6 dp the same
        // way.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
