/*
 * Lets the user pinch-zoom and pan a picture by rewriting the image matrix, but only while the
 * scale type is MATRIX; under any other scale type, touches go to ImageView. fit() scales the
 * drawable to fit the view, centres it and records that scale as the zoom floor. onTouchEvent
 * saves the matrix at each gesture start and rebuilds from it on every move. MATRIX must already
 * be set when the drawable is set or the size changes, or fit() does not run.
 */
package com.torberio.activity.view.ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture that can be zoomed with two fingers (1x to 4x) and moved with one while it is zoomed,
 * through the image matrix. The touches are read through {@link MotionEventWrapper}.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper zoom bound as a multiple of baseScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Each move rebuilds matrix from savedMatrix, the state at gesture start, so offsets and
     * factors are measured from that start and do not pile up.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float startDistance = 1f;
    private float baseScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads only the X scale. Both postScale calls use equal factors for X and Y, so it matches Y.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the picture into the view and centres it; zooming starts from there. */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // For example, a 1080x1920 view and a 2000x1000 picture give min(0.54, 1.92) = 0.54. The
        // picture becomes 1080x540, shifted down by (1920 - 540) / 2 = 690.
        baseScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * baseScale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getScaleType() == ScaleType.MATRIX) {
            fit();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (getScaleType() == ScaleType.MATRIX) {
            fit();
        }
    }

    private static float distance(MotionEventWrapper event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScaleType() != ScaleType.MATRIX) {
            return super.onTouchEvent(ev);
        }
        MotionEventWrapper event = MotionEventWrapper.create(ev);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers 10 px apart or closer start no zoom, which keeps the later division by
                // startDistance from blowing up.
                startDistance = distance(event);
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only while the picture is zoomed past the fitted scale.
                if (mode == DRAG && currentScale() > baseScale) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Factor is the current finger gap over the starting gap: 200 px growing to
                    // 300 px gives 1.5.
                    float factor = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(factor, factor, mid.x, mid.y);
                    float scale = currentScale();
                    // For example, baseScale 0.5 allows 0.5 to 2.0. A pinch reaching 2.4 is
                    // rescaled by 2.0 / 2.4 about the same midpoint, so the pinch centre stays
                    // put.
                    if (scale < baseScale || scale > baseScale * MAX_ZOOM) {
                        float bounded = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, scale));
                        matrix.postScale(bounded / scale, bounded / scale, mid.x, mid.y);
                    }
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; the remaining finger does not pan until a
                // fresh touch starts.
                mode = NONE;
                // Released at or below the fitted scale, the picture is re-fitted and re-centred.
                if (currentScale() <= baseScale) {
                    fit();
                }
                break;
        }
        return true;
    }
}
