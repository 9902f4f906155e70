/*
 * Text view whose text colour follows its enabled state: one fixed ARGB colour when enabled and
 * another when disabled.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextButton extends AppCompatTextView  {
    private final int disabledColor = 0xFFFFF6DE;
    private final int enabledColor = 0xFFFFFFFF;

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextButton(Context context, AttributeSet attrs) {
        // Uses the platform text view style as the default, as the XML inflation path expects.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyEnabledColor() {
        setTextColor(enabledColor);
    }

    private void applyDisabledColor() {
        setTextColor(disabledColor);
    }

    private void applyNightIfNeeded(boolean enabled) {
        if (enabled) {
            applyEnabledColor();
        } else {
            applyDisabledColor();
        }
    }
    @Override
    public void setEnabled(boolean enabled){
        // The colour changes only through setEnabled, so before the first call the colour comes
        // from XML or the style.
        super.setEnabled(enabled);
        applyNightIfNeeded(enabled);
    }
}
