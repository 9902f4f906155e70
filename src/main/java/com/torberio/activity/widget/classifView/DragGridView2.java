package com.torberio.activity.widget.classifView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.MyNestedScrollView;

/**
 * The grid of chosen tags, whose order is changed by long-pressing a tag and dragging it (see
 * {@link DragGridView}). While a tag is dragged the page around it does not scroll, and a drag
 * is only taken while the finger is above the grid's bottom edge on screen.
 */
public class DragGridView2 extends DragGridView {

    /** Screen y (pixels) of the grid's bottom edge; 0 until the page has measured it. */
    public int isSwipeEnabled;

    private MyNestedScrollView nestedScrollView;

    public DragGridView2(Context context) {
        this(context, null);
    }

    public DragGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        isEditMode = true;
    }

    public void setNestedScrollView(MyNestedScrollView scrollView) {
        this.nestedScrollView = scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSwipeEnabled > 0 && ev.getRawY() > isSwipeEnabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        boolean handled = super.onTouchEvent(ev);
        if (nestedScrollView != null) {
            int action = ev.getAction();
            nestedScrollView.setScrollEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        return handled;
    }
}
