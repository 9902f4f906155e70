package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in the app's font and bold setting (see {@link TypefaceTextView}).
 */
public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        this(context, null);
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyAppTypeface(this);
    }
}
