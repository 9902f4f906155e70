package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer while the next page loads: a small progress wheel and a text ("加载中..." or
 * "点击加载更多"), tinted in the theme colour.
 */
public class FooterView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding / 2, 0, 0, 0);
        TypefaceTextView.applyAppTypeface(textView);
        addView(textView);
        setThemeColor(0, false);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * The wheel takes the theme colour (when one is given); the text is grey, lighter in dark mode.
     */
    public void setThemeColor(int themeColor, boolean isDarkMode) {
        if (themeColor != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        }
        textView.setTextColor(isDarkMode ? 0xFFAAAAAA : 0xFF666666);
    }
}
