/*
 * Binds a list of NewColumn entries into tab cells for a TwoLineColumnRecyclerView. While binding,
 * it reads that view's colours, its text size and the shared tabMode. The one entry whose name
 * equals addColumnName is drawn as a tinted icon instead of text. The column whose columnID
 * matches selectedColumn is drawn bold in the selected colour. setSelectedColumn changes that
 * choice, and taps are passed to the listener set by setOnColumnClickListener.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.DensityUtils;

import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.ColumnViewHolder> {

    public class ColumnViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout parentLayout;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    public interface OnColumnClickListener {
        void onColumnClick(View itemView, int index, NewColumn column);
    }

    private List<NewColumn> columns;
    /**
     * Selection is compared by columnID, so a different object with the same ID still counts as
     * selected.
     */
    private NewColumn selectedColumn;
    private Context context;
    private OnColumnClickListener listener;
    /**
     * The owning view, which supplies selectedColor, unselectedColor and textSize at every bind.
     */
    private TwoLineColumnRecyclerView recyclerView;
    @Deprecated
    private int selectedIndex = 0;
    /**
     * Width and height in dp of the add-column icon; in tabMode 1 it is also that cell's width.
     */
    private int iconSizeDp = 22;

    /**
     * Finds the first column with the selected columnID and stores its index; with no match the
     * index stays 0. selectedColumn must be non-null whenever columns is non-empty.
     */
    public ColumnAdapter(List<NewColumn> columns, Context context, TwoLineColumnRecyclerView recyclerView, NewColumn selectedColumn) {
        this.columns = columns;
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectedColumn = selectedColumn;

        boolean flag = false;
        for (int i = 0; i < this.columns.size(); ++i) {
            if (this.columns.get(i).columnID == selectedColumn.columnID) {
                this.selectedIndex = i;
                flag = true;
                break;
            }
        }
        if (!flag && this.columns.size() > 0) {
            NewColumn firstColumn = this.columns.get(0);
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.two_column_item_layout, parent, false);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColumnViewHolder holder, final int position) {
        // A holder marked non-recyclable is not reused for another position, so the width and
        // background changes made below stay with this cell.
        holder.setIsRecyclable(false);

        final NewColumn column = this.columns.get(position);
        boolean isAddItem = false;
        String columnName = column.columnName;

        // 添加栏目按钮
        ViewGroup.LayoutParams layoutParams = holder.titleView.getLayoutParams();
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) holder.parentLayout.getLayoutParams();
        // The add item gets a square icon iconSizeDp wide, tinted with the unselected colour
        // through SRC_IN, and no text.
        if (TwoLineColumnRecyclerView.addColumnName.equals(columnName)) {
            if (layoutParams != null) {
                layoutParams.height = layoutParams.width = DensityUtils.dp2px(this.context, this.iconSizeDp);
            }
            Drawable circleImg = this.context.getResources().getDrawable(R.drawable.custom_column);
            circleImg.setColorFilter(this.recyclerView.unselectedColor, PorterDuff.Mode.SRC_IN);
            holder.titleView.setBackground(circleImg);
            isAddItem = true;
        } else {
            holder.titleView.setBackground(null);
            // Names are cut to five characters, so a seven-character name shows only its first
            // five.
            if (columnName.length() > 5) {
                columnName = columnName.substring(0, 5);
            }
            holder.titleView.setText(columnName);
        }

        // Only tabMode 1 fixes the cell width: 60dp for text or iconSizeDp for the add icon, with
        // text auto-sized to fit. Other non-zero modes change nothing here.
        if (layoutParams != null && TwoLineColumnRecyclerView.tabMode != 0) {
            if (TwoLineColumnRecyclerView.tabMode == 1) {
                layoutParams.width = DensityUtils.dp2px(this.context, isAddItem ? this.iconSizeDp : 60);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.titleView, 1);
                holder.titleView.setLayoutParams(layoutParams);
            }
        }
        // The parent takes the title's width so the cell wraps the fixed-size title or icon.
        if (parentParams != null) {
            if (layoutParams != null) {
                parentParams.width = layoutParams.width;
            }
            holder.parentLayout.setLayoutParams(parentParams);
        }

        holder.titleView.setTextSize(this.recyclerView.textSize);
        if (this.selectedColumn.columnID == column.columnID) {
            holder.titleView.setTextColor(this.recyclerView.selectedColor);
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.titleView.setTextColor(this.recyclerView.unselectedColor);
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Reports the position and column captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColumnClick(v, position, column);
                }
            }
        });
    }

    /**
     * Only stores the new selection. Colours change when items are next bound, so the caller must
     * trigger a rebind.
     */
    public void setSelectedColumn(int index, NewColumn column) {
        this.selectedIndex = index;
        this.selectedColumn = column;
    }

    @Override
    public int getItemCount() {
        return this.columns.size();
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying; item count and cells update only after the caller
     * notifies the adapter.
     */
    public void setColumns(List<NewColumn> columns) {
        this.columns = columns;
    }
}
