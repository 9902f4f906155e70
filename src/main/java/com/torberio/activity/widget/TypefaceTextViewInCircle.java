package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * App-font text used for the small labels, counts and inputs drawn on round or rounded
 * backgrounds; the text sits centred in its box.
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context) {
        this(context, null);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
