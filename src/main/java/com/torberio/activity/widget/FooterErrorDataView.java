/*
 * Stacks the system alert icon centred above a grey, app-font message set through setTextView.
 * setImageGray turns only the icon to greys, using the same layer filter as the no-more-data
 * footer.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List footer when a page failed to load: an alert icon over the error text.
 */
public class FooterErrorDataView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public FooterErrorDataView(Context context) {
        this(context, null);
    }

    public FooterErrorDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageResource(android.R.drawable.ic_dialog_alert);
        addView(imageView);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        // The text is built in code, so it gets the app typeface here, not from a layout.
        TypefaceTextView.applyAppTypeface(textView);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setImageGray(boolean gray) {
        // Only the icon is greyed. The text is already grey.
        FooterNoDataView.setGray(imageView, gray);
    }
}
