package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * App-font text that is always bold (names and headings), whatever the bold setting.
 */
public class TypefaceTextViewBold extends TypefaceTextView {

    public TypefaceTextViewBold(Context context) {
        this(context, null);
    }

    public TypefaceTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
