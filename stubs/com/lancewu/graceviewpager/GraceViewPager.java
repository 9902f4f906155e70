// Stand-in for the refused com.lancewu:graceviewpager library: a ViewPager that takes a
// GracePagerAdapter and a page margin (negative lets the neighbour pages show at the sides).
package com.lancewu.graceviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GraceViewPager extends ViewPager {

    public GraceViewPager(Context context) {
        this(context, null);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGraceAdapter(GracePagerAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void setGracePageMargin(int margin) {
        setPageMargin(margin);
        setClipChildren(false);
    }
}
