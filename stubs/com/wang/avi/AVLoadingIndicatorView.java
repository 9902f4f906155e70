// Stand-in for the refused com.wang.avi library (AVLoadingIndicatorView): an indeterminate
// ProgressBar tinted in the indicator colour. Only the members the app calls.
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
