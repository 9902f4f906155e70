/*
 * Draws the picture clipped to the largest centred circle and then, if a width is set, a ring
 * stroked just inside that circle's edge. The clip path and ring paint are reused across draws,
 * and setBorderColor can add a ring to a view that had none.
 */
package com.torberio.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torberio.activity.R;

/**
 * Round picture (avatars): the picture is clipped to the largest circle that fits, with an
 * optional ring around it (civ_border_width / civ_border_color, or setBorderColor).
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes or civ_border_color the ring is white, and without civ_border_width
        // the width is 0, so no ring is drawn.
        int borderColor = 0xFFFFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, borderColor);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

    /** Colours the ring; a view without a ring width gets a 1dp ring. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        if (borderWidth == 0) {
            // density is truncated and kept at least 1, so 0.75 gives 1 pixel and 2.75 gives 2.
            borderWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the picture, so the ring drawn below is not cut
        // off.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside: a 200x100 view has radius 50, and a 4-pixel ring is drawn at 48,
            // covering 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
