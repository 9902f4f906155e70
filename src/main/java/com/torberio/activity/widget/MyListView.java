/*
 * ListView that measures to the full height of its rows instead of scrolling; only the
 * two-argument constructor turns overscroll off.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView{


    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    
    /**
     * 设置不滚动
     */
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
  
        // The largest size a MeasureSpec can hold, given as AT_MOST, so the height is not capped
        // by the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
  
    }  
}
