/*
 * Sizes and draws an inline icon. getSize scales the drawable so its height equals the paint's
 * text size and its width keeps the intrinsic aspect ratio, then reports that width as the span's
 * advance. draw reuses those bounds to centre the icon on the middle of the text, so it relies on
 * getSize having set them first.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Small icon in a line of text (the audio mark before a title), sized to the text and centred on
 * it vertically.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int size = (int) (paint.getTextSize());
        // Example: text size 40 and a 24×32 drawable give bounds 30 wide and 40 high; Math.max
        // keeps a zero intrinsic height from dividing by zero.
        d.setBounds(0, 0, size * d.getIntrinsicWidth() / Math.max(1, d.getIntrinsicHeight()), size);
        // Copying the paint's own metrics keeps the line as tall as plain text, so the icon never
        // makes the line taller.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so (descent + ascent) / 2 is the text's middle
        // relative to it; subtracting half the icon height puts the icon's centre there.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
