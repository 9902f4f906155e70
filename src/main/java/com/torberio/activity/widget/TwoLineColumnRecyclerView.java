package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Column tabs laid out in two rows that scroll sideways, drawn by ColumnAdapter with the colours
 * and text size held here. A tap on a column opens its page in the news pager.
 */
public class TwoLineColumnRecyclerView extends RecyclerView {

    /** Name of the filler column that evens out the two rows; it is skipped as a column. */
    public static final String PLACEHOLDER_NAME = "placeholder_column";
    /** Name of the entry drawn as the "add column" icon, kept last. */
    public static String addColumnName = "add_column";
    /** 0 keeps each tab's own width; 1 gives every tab the same width. */
    public static int tabMode = 0;

    public int selectedColor = 0xFFE53935;
    public int unselectedColor = 0xFF333333;
    /** In sp. */
    public float textSize = 15;
    public ColumnAdapter columnAdapter;

    public TwoLineColumnRecyclerView(Context context) {
        this(context, null);
    }

    public TwoLineColumnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * The columns as the two rows need them: any filler columns are dropped, and one filler is put
     * at the end when the count is odd, so that both rows end together. Applying it again changes
     * nothing.
     */
    public static ArrayList<NewColumn> sortColumns(ArrayList<NewColumn> columns) {
        ArrayList<NewColumn> result = new ArrayList<>();
        for (NewColumn column : columns) {
            if (!PLACEHOLDER_NAME.equals(column.columnName)) {
                result.add(column);
            }
        }
        if (result.size() % 2 == 1) {
            NewColumn filler = new NewColumn();
            filler.columnName = PLACEHOLDER_NAME;
            result.add(filler);
        }
        return result;
    }

    /**
     * Shows the columns (the recycler is this view) and opens a tapped column's page in the
     * fragment's pager.
     */
    public void bindColumns(List<NewColumn> columns, TwoLineColumnRecyclerView recyclerView, final NewsViewPagerFragment fragment) {
        if (columns == null || columns.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(columns.size() - 1, fragment.getCurrentPosition()));
        columnAdapter = new ColumnAdapter(columns, getContext(), recyclerView, columns.get(current));
        columnAdapter.setOnColumnClickListener(new ColumnAdapter.OnColumnClickListener() {
            @Override
            public void onColumnClick(View itemView, int index, NewColumn column) {
                if (PLACEHOLDER_NAME.equals(column.columnName)) {
                    return;
                }
                updateSelection(itemView, index, column);
                fragment.setCurrentPosition(index);
            }
        });
        recyclerView.setAdapter(columnAdapter);
    }

    /** Highlights the column at this position and scrolls it into view. */
    public void updateSelection(View itemView, int position, NewColumn column) {
        if (columnAdapter == null || column == null) {
            return;
        }
        columnAdapter.setSelectedColumn(position, column);
        columnAdapter.notifyDataSetChanged();
        smoothScrollToPosition(Math.max(0, position));
    }
}
