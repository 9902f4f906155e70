package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torberio.activity.widget.MyGridView;

/**
 * The column-editing and label grids: MyGridView's full-height, non-scrolling grid under the name
 * those screens use.
 */
public class CustomGridView extends MyGridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
