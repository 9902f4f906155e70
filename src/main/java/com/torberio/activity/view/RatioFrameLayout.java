package com.torberio.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torberio.activity.R;

/**
 * FrameLayout that keeps a width:height ratio: it takes the width it is given and sets its
 * height to width / ratio (16:9 unless the layout's rfl_ratio or the code says otherwise).
 */
public class RatioFrameLayout extends FrameLayout {

    private float ratio = 16f / 9f;
    private int fixedWidthPx;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
            ratio = a.getFloat(R.styleable.RatioFrameLayout_rfl_ratio, ratio);
            a.recycle();
        }
    }

    /** Width divided by height, e.g. 1.778 for 16:9. */
    public void setRatioCusCode(float ratio) {
        if (ratio > 0 && ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    /**
     * Width divided by height, with the width fixed at widthDp (the full-screen player passes
     * the screen's width in dp).
     */
    public void setRatio(float ratio, int widthDp) {
        fixedWidthPx = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
        this.ratio = ratio > 0 ? ratio : this.ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = fixedWidthPx > 0 ? fixedWidthPx : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / ratio + 0.5f);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
