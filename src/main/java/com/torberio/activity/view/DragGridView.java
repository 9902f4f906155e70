package com.torberio.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderColumnAdapter;

import java.util.ArrayList;

/**
 * Full-height grid of the user's columns in the column editor. A tap reports the column. A long
 * press puts the editor into editing and picks the cell up; while it is dragged over another
 * movable cell the listener hears the move (from, to) and reorders the columns, and the cell
 * goes on under the finger from its new place. Fixed columns cannot be picked up or displaced.
 */
public class DragGridView extends GridView {

    /** Callbacks of the grid; each one is optional. */
    public interface OnDragChangeListener {
        /** A cell was tapped. */
        default void OnDragGridViewItemClick(int currentPosition) {
        }

        /** A long press started (true) editing by dragging. */
        default void onLongClick(boolean isLongClick) {
        }

        /** The dragged cell moved from one position to another; the listener reorders the data. */
        default void onChange(int from, int to) {
        }
    }

    /** Adapter that reorders its own items when a cell is dragged (the tag grid). */
    public interface DragAdapter {
        boolean moveItem(int fromPosition, int toPosition);
    }

    /** Set by the column adapter while its rows are drawn in editing state. */
    public static boolean isEditing;

    /** Whether the editor is in editing state. */
    public boolean isEditMode;
    /** Whether touches may pick cells up at all. */
    public boolean patternTouchEnabled;
    /** Whether a picked-up cell follows the finger. */
    public boolean dragEnabled;

    private OnDragChangeListener clickListener;
    private OnDragChangeListener changeListener;
    private CustomAboveColumnAdapter aboveAdapter;
    private CustomUnderColumnAdapter underAdapter;
    private boolean isLongClick;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.OnDragGridViewItemClick(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!patternTouchEnabled && !isEditMode && changeListener == null) {
                    return false;
                }
                if (!isEditMode) {
                    setEditMode(2);
                    refreshColumns();
                }
                isLongClick = true;
                if (changeListener != null) {
                    changeListener.onLongClick(true);
                }
                if (isMovable(position)) {
                    dragEnabled = true;
                    pickUp(position, view);
                }
                return true;
            }
        });
    }

    public void setDragGridViewItemClickListener(OnDragChangeListener listener) {
        this.clickListener = listener;
    }

    public void setOnChangeListener(OnDragChangeListener listener) {
        this.changeListener = listener;
    }

    /** The column editor's adapters: the chosen columns (this grid) and the others. */
    public void setAdapters(CustomAboveColumnAdapter aboveAdapter, CustomUnderColumnAdapter underAdapter, ArrayList<NewColumn> columns) {
        this.aboveAdapter = aboveAdapter;
        this.underAdapter = underAdapter;
    }

    public void setPatternTouchListener(boolean enabled) {
        this.patternTouchEnabled = enabled;
        if (!enabled) {
            drop();
        }
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
        if (!isLongClick) {
            drop();
        }
    }

    /** 2 is editing: delete marks shown and cells draggable; anything else ends editing. */
    public void setEditMode(int mode) {
        isEditMode = mode == 2;
        dragEnabled = isEditMode;
        CustomAboveColumnAdapter.editable = isEditMode;
    }

    /** Redraws both column grids. */
    public void refreshColumns() {
        if (aboveAdapter != null) {
            aboveAdapter.notifyDataSetChanged();
        }
        if (underAdapter != null) {
            underAdapter.notifyDataSetChanged();
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter && adapter != aboveAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** Redraws the cells for isEditMode (set by the caller). */
    public void refreshEditMode() {
        setEditMode(isEditMode ? 2 : 0);
        if (!isEditMode) {
            drop();
        }
        refreshColumns();
    }

    private boolean isMovable(int position) {
        if (aboveAdapter != null && aboveAdapter.columns != null && position >= 0 && position < aboveAdapter.columns.size()) {
            return aboveAdapter.columns.get(position).fixedPosition != 1;
        }
        return position >= 0;
    }

    private void pickUp(int position, View view) {
        dragPosition = position;
        dragView = view;
        if (view != null) {
            view.setAlpha(0.6f);
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
        }
    }

    private void drop() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
        }
        dragView = null;
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null && dragEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The cell under the finger is found before the dragged cell follows it, so the
                    // dragged cell itself (drawn over the others) is not taken for the target.
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                    if (target != INVALID_POSITION && target != dragPosition && isMovable(target)) {
                        int from = dragPosition;
                        if (getAdapter() instanceof DragAdapter) {
                            ((DragAdapter) getAdapter()).moveItem(from, target);
                        }
                        if (changeListener != null) {
                            changeListener.onChange(from, target);
                        }
                        if (aboveAdapter != null) {
                            aboveAdapter.notifyDataSetChanged();
                        }
                        // The cell now sits at the target and goes on following the finger there.
                        drop();
                        pickUp(target, getChildAt(target - getFirstVisiblePosition()));
                        downX = ev.getX();
                        downY = ev.getY();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragView != null) {
                    drop();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All rows at full height: the grid sits in the scrolling column editor.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
