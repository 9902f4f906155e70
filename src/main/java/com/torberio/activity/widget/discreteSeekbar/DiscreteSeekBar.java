/*
 * AppCompat seek bar whose colours are set in code through tint lists and a ripple background. The
 * listener setter wraps the platform callbacks so each one passes this bar instead of a plain
 * SeekBar; passing null clears the listener.
 */
package com.torberio.activity.widget.discreteSeekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the speech settings (speed, pitch, volume, 0 to 100) whose track, thumb and touch
 * ripple take the theme colour.
 */
public class DiscreteSeekBar extends AppCompatSeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        // Each call installs a new wrapper that replaces the previous listener.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setRippleColor(int color) {
        // Keeps the colour's RGB and forces alpha to 0x40, about a quarter: 0xFF2196F3 becomes
        // 0x402196F3.
        setBackground(new RippleDrawable(ColorStateList.valueOf((color & 0x00FFFFFF) | 0x40000000), null, null));
    }

    /** Colour of the filled part of the track. */
    public void setScrubberColor(int color) {
        // Tints the progress drawable, which colours the filled part of the track.
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * @param thumbColor     the thumb at rest
     * @param indicatorColor the thumb while it is dragged
     */
    public void setThumbColor(int thumbColor, int indicatorColor) {
        // State lists match their entries in order, so the pressed entry comes first and the empty
        // catch-all set last; reversed, the pressed colour would never show.
        setThumbTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{indicatorColor, thumbColor}));
    }
}
