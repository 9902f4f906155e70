/*
 * Sizes an image from its width. Once setHeightRatio gets a positive ratio, the height is width
 * times that ratio, whatever height the parent offers; otherwise ImageView measures as usual.
 */
package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture whose height is its width times the height ratio given in code (0 measures normally).
 */
public class DynamicHeightImageView extends AppCompatImageView {

    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        this(context, null);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height divided by width. */
    public void setHeightRatio(double ratio) {
        // Only a changed ratio asks for a new layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: width 300 at ratio 1.5 gives 450, and width 301 gives 451, with
            // 451.5 cut down.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
