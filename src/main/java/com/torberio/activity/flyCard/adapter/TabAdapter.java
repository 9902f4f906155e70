/*
 * Supplies the column tabs for the card reader's top bar from a list of NewColumn. When the
 * RecyclerView's layout manager is a GalleryLayoutManager2, it reports Integer.MAX_VALUE items and
 * maps each position to a column by modulo, so the bar scrolls without end; otherwise it shows one
 * item per column and highlights selectedPosition.
 */
package com.torberio.activity.flyCard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;

import java.util.ArrayList;

/**
 * 飞阅顶部的栏目 tab。挂在 GalleryLayoutManager2 上时栏目循环重复（位置 % 栏目数即栏目下标），
 * 否则每个栏目一项，selectedPosition 那一项用主题色加粗。每项的 tag 是它的适配器位置，点击时把位置交给监听。
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    private Context context;
    public ArrayList<NewColumn> dataList;
    public int selectedPosition = 0;
    private boolean loop;
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(View view, String position);
    }

    public TabAdapter(Context context, ArrayList<NewColumn> dataList) {
        this.context = context;
        // A null list becomes an empty one, so counting and binding never see null.
        this.dataList = dataList != null ? dataList : new ArrayList<NewColumn>();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read from the layout manager present at attach time; a layout manager set afterwards
        // does not change it.
        loop = recyclerView.getLayoutManager() instanceof GalleryLayoutManager2;
    }

    @Override
    public int getItemCount() {
        if (dataList.isEmpty()) {
            // An empty list gives zero items even in loop mode, which also keeps the modulo in
            // onBindViewHolder from dividing by zero.
            return 0;
        }
        return loop ? Integer.MAX_VALUE : dataList.size();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.fly_card_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, final int position) {
        // Example: with 5 columns, position 1073741827 maps to column 2.
        NewColumn column = dataList.get(position % dataList.size());
        ReaderApplication app = ReaderApplication.getInstace();
        holder.name.setText(column.columnName);
        holder.name.setTextSize(app.olderVersion ? 19f : 16f);
        // In loop mode every tab gets the selected style; selectedPosition only matters in the
        // plain list.
        boolean selected = loop || position == selectedPosition;
        holder.name.setTextColor(selected ? app.dialogColor : context.getResources().getColor(R.color.gray_999999));
        holder.name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    // This is the raw adapter position; in loop mode the listener needs it modulo
                    // the column count to get a column.
                    onTabClickListener.onTabClick(v, String.valueOf(position));
                }
            }
        });
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.fly_tab_name);
        }
    }
}
