/*
 * Shows a centred, padded "没有更多了" label in the app font. setGrayView, through the shared setGray
 * helper, renders the whole view in greys by drawing it through a hardware layer whose paint
 * removes colour saturation.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List footer once the last page is in: "没有更多了". In the app's grey theme it is drawn
 * without colour.
 */
public class FooterNoDataView extends LinearLayout {

    public FooterNoDataView(Context context) {
        this(context, null);
    }

    public FooterNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 14dp of top and bottom padding, converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        TextView text = new TextView(context);
        text.setText("没有更多了");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        TypefaceTextView.applyAppTypeface(text);
        addView(text);
    }

    public void setGrayView(boolean gray) {
        setGray(this, gray);
    }

    /** Draws a view and its children in greys (or in colour again). */
    static void setGray(View view, boolean gray) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every colour to its grey level.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // The layer's paint filters everything the view and its children draw, so one call
            // greys the whole subtree.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // Dropping the layer also drops its filter, which restores colour.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
