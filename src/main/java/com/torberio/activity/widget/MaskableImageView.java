/*
 * Chooses a colour filter from the pressed state and a grey flag, and applies it again on each
 * drawable state change so that pressing and releasing swap the filter. Pressed comes first and
 * lays translucent black over the picture. Otherwise the grey flag sets saturation to zero, and
 * with neither the filter is cleared.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clickable picture that darkens while it is pressed. With the app's grey theme (themeGray 1) the
 * picture is drawn in greys.
 */
public class MaskableImageView extends AppCompatImageView {

    /**
     * Fixed in the constructor; the XML constructor always leaves it off.
     */
    private final boolean gray;

    public MaskableImageView(Context context) {
        this(context, 0);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gray = false;
    }

    public MaskableImageView(Context context, int themeGray) {
        super(context);
        gray = themeGray == 1;
        // Applied at once so a grey picture shows in grey before any state change happens.
        applyFilter();
    }

    private void applyFilter() {
        if (isPressed()) {
            setColorFilter(Color.argb(0x55, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        applyFilter();
    }
}
