/*
 * Measures an image so its height follows its width through a width:height ratio, 16:9 by default,
 * and crops the picture to fill that box. The parent's height offer is ignored whenever a width is
 * given.
 */
package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture that keeps a width:height ratio: its height is its width / ratio. The picture is
 * cropped to fill it.
 */
public class SelfadaptionImageView extends AppCompatImageView {

    private float ratio = 16f / 9f;

    public SelfadaptionImageView(Context context) {
        this(context, null);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        this(context, attrs);
        setRatio(ratio);
    }

    /** Width divided by height. */
    public void setRatio(float ratio) {
        // Zero or negative ratios are ignored, which keeps the division in onMeasure positive and
        // finite.
        if (ratio > 0 && ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width constraint the spec carries no usable width, so ImageView measures
        // normally.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Rounds to the nearest pixel: width 1080 at 16:9 gives 607.5 + 0.5, stored as 608.
        setMeasuredDimension(width, (int) (width / ratio + 0.5f));
    }
}
