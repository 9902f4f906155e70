package com.torberio.activity.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that takes the underline off links (topics, hyperlinks) while keeping their colour.
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
