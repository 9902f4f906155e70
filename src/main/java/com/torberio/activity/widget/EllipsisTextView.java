package com.torberio.activity.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * App-font text that tells its listener after each layout whether its text was cut short with an
 * ellipsis, and by how many characters.
 */
public class EllipsisTextView extends TypefaceTextView {

    public interface OnEllipsisListener {
        void onEllipsis(boolean isEllipsis, int ellipsisCount);
    }

    private OnEllipsisListener listener;

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEllipsisListener(OnEllipsisListener listener) {
        this.listener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (listener != null && layout != null && layout.getLineCount() > 0) {
            int count = layout.getEllipsisCount(layout.getLineCount() - 1);
            listener.onEllipsis(count > 0, count);
        }
    }
}
