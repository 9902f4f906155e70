/*
 * A GridView that measures itself tall enough to show every item, so inside a scrolling parent it
 * grows instead of scrolling itself.
 */
package com.torberio.activity.common.multiplechoicealbun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，展开全部条目，不再自身滚动
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size inside the bits MeasureSpec leaves for size, since the top two
        // bits hold the mode; with AT_MOST the grid reports its full content height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
