package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * App-font text without the font's extra top and bottom padding, so it lines up with images.
 */
public class TypefaceTextViewNoPadding extends TypefaceTextView {

    public TypefaceTextViewNoPadding(Context context) {
        this(context, null);
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }
}
