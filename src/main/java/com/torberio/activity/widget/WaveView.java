/*
 * Draws two filled sine waves across the view and animates them by moving one shared phase.
 * Attaching to a window starts an endless animator that sweeps the phase through one full cycle
 * every two seconds and redraws on each step. Detaching cancels the animator. Each draw fills the
 * back wave, shifted a quarter cycle, and then the front wave over it. It then hands the listener
 * the front wave's height at mid-width.
 */
package com.torberio.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves rolling along the bottom of the user centre's header. On every frame the height
 * of the front wave at the middle of the view goes to the listener, so a view can float on it.
 */
public class WaveView extends View {

    /**
     * Gets a distance in pixels measured up from the view's bottom edge, once per drawn frame.
     */
    public interface OnWaveAnimationListener {
        void onWaveAnimation(float y);
    }

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private ValueAnimator animator;
    private OnWaveAnimationListener listener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(0xFFFFFFFF);
        backPaint.setColor(0x80FFFFFF);
    }

    public void setWaveColor(int frontColor, int backColor) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backColor);
        invalidate();
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The range 0 to 2π is exactly one sine period, so the jump from the end back to the start
        // on each repeat shows no seam.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private float waveY(float x, float shift) {
        float amplitude = getHeight() / 4f;
        // The centre line is at half height and the amplitude is a quarter of the height, with one
        // full cycle across the width; for a height of 100 the wave stays between y 25 and 75.
        return getHeight() / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / getWidth() + phase + shift);
    }

    /**
     * Fills the area under the curve: the path starts at the bottom-left corner, follows the
     * samples, drops to the bottom-right corner and closes.
     */
    private void drawWave(Canvas canvas, Paint paint, float shift) {
        path.reset();
        path.moveTo(0, getHeight());
        // Samples every 4 px, which keeps the path short; the closing line to the bottom-right
        // corner covers any remainder of the width.
        for (int x = 0; x <= getWidth(); x += 4) {
            path.lineTo(x, waveY(x, shift));
        }
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // waveY divides by the width, so nothing is drawn before the view has been laid out.
        if (getWidth() == 0) {
            return;
        }
        drawWave(canvas, backPaint, (float) Math.PI / 2);
        drawWave(canvas, frontPaint, 0);
        if (listener != null) {
            // Turns the top-based y into a height above the bottom edge; with height 100 and phase
            // 0, sin(π) is 0, so y is 50 and the listener gets 50.
            listener.onWaveAnimation(getHeight() - waveY(getWidth() / 2f, 0));
        }
    }
}
