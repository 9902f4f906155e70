/*
 * RecyclerView used for the card deck; it behaves like the platform class except that every
 * constructor turns off over-scroll effects through configureOverScroll.
 */
package com.torberio.activity.flyCard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerview extends RecyclerView {
    public SlideRecyclerview(Context context) {
        super(context);

        configureOverScroll();
    }

    private void configureOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SlideRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureOverScroll();
    }

    public SlideRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configureOverScroll();
    }
}
