package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycelView extends RecyclerView {

    public MyRecycelView(Context context) {
        this(context, null);
    }

    public MyRecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
