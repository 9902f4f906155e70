package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles the comment lists' section headers ("热门评论", "最新评论"): the app's font, bold.
 */
public class FontHelper {

    public FontHelper(Context context) {
    }

    public void applyFont(TextView textView) {
        TypefaceTextView.applyAppTypeface(textView);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
