// Stand-in for the refused com.zzhoujay:richtext library: the builder RichText.fromHtml returns.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichTextConfig {

    private final String source;
    private boolean grayMode;
    /**
     * autoFix, scaleType, width and height are stored but never read here, since this stub loads
     * no images; the library uses them to size and place images.
     */
    private boolean autoFix;
    private boolean clickable;
    private ImageHolder.ScaleType scaleType;
    private int width;
    private int height;
    private OnUrlClickListener urlClickListener;
    private Callback callback;

    RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    /** 灰色主题：文字颜色换成同亮度的灰 */
    public RichTextConfig grayMode(boolean gray) {
        grayMode = gray;
        return this;
    }

    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RichTextConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichTextConfig urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public RichTextConfig done(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void into(TextView textView, Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        if (grayMode) {
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                int c = span.getForegroundColor();
                int l = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                replace(text, span, new ForegroundColorSpan(Color.argb(Color.alpha(c), l, l, l)));
            }
        }
        if (clickable) {
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                replace(text, span, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (urlClickListener == null || !urlClickListener.urlClicked(span.getURL())) {
                            span.onClick(widget);
                        }
                    }
                });
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        // This is called at once with true, because no images load here; the library calls it once
        // its image loading finishes.
        if (callback != null) callback.done(true);
    }

    private static void replace(SpannableStringBuilder text, Object old, Object span) {
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        text.removeSpan(old);
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
