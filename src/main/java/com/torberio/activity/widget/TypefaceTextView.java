package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.torberio.activity.ReaderApplication;

/**
 * TextView in the app's font: the typeface ReaderApplication loads at start from the configured
 * font file, which is already the bold default when the "all text bold" setting is on. A
 * textStyle given in the layout is kept.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface(this);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppTypeface(this);
    }

    /**
     * Sets the app's typeface on a text view, keeping its own style (bold, italic); nothing
     * changes in the layout editor or before the application has started.
     */
    public static void applyAppTypeface(TextView view) {
        ReaderApplication app = ReaderApplication.getInstace();
        if (view.isInEditMode() || app == null || app.getTypeface() == null) {
            return;
        }
        Typeface current = view.getTypeface();
        view.setTypeface(app.getTypeface(), current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
