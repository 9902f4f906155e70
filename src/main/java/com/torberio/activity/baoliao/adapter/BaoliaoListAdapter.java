/*
 * Shows tip-offs as topic and content rows and reports taps to OnItemClickListener with the bound
 * position. An item marked emptyData becomes a hint-only row with no click handling. Text sizes
 * grow when the application's olderVersion flag is on. setData swaps in the caller's list object
 * without redrawing, so later edits to that list by the caller appear after the caller notifies.
 */
package com.torberio.activity.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.model.TipOffListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表：每条显示话题和内容，点击交给页面打开详情。页面无数据时放入一条 emptyData 的占位项，
 * 这一行只显示提示文字，不响应点击。
 */
public class BaoliaoListAdapter extends RecyclerView.Adapter<BaoliaoListAdapter.BaoliaoViewHolder> {
    private Context context;
    private List<TipOffListBean.TipOffList> dataList;
    private int dialogColor;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public BaoliaoListAdapter(Context context, List<TipOffListBean.TipOffList> dataList, int dialogColor) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and clearData always have a list to
        // use.
        this.dataList = dataList != null ? dataList : new ArrayList<TipOffListBean.TipOffList>();
        this.dialogColor = dialogColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 换成页面新建的列表对象（之后页面对这个列表的增删即反映在这里）。
     */
    public void setData(List<TipOffListBean.TipOffList> dataList) {
        // Does not call notifyDataSetChanged, so the caller has to redraw after swapping the list.
        this.dataList = dataList != null ? dataList : new ArrayList<TipOffListBean.TipOffList>();
    }

    public void clearData() {
        // Empties the shared list object itself, which is the caller's list when one was passed
        // in.
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaoliaoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaoliaoViewHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoliaoViewHolder holder, final int position) {
        TipOffListBean.TipOffList item = dataList.get(position);
        boolean older = ReaderApplication.getInstace().olderVersion;
        // The placeholder row hides topic and content and removes any click listener left from a
        // recycled row.
        if (item.emptyData) {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText(item.emptyDataHint == null ? "" : item.emptyDataHint);
            holder.topic.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Recycled holders may come from a placeholder row, so visibility is restored on every
        // normal bind.
        holder.hint.setVisibility(View.GONE);
        holder.topic.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.topic.setText(item.getTopic());
        // Sizes are in sp: 19 and 17 in older mode, 16 and 14 otherwise.
        holder.topic.setTextSize(older ? 19f : 16f);
        holder.content.setText(item.getContent());
        holder.content.setTextSize(older ? 17f : 14f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position captured at bind time is passed, not the holder's current
                    // position.
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class BaoliaoViewHolder extends RecyclerView.ViewHolder {
        TextView topic;
        TextView content;
        TextView hint;

        BaoliaoViewHolder(@NonNull View itemView) {
            super(itemView);
            topic = itemView.findViewById(R.id.baoliao_item_topic);
            content = itemView.findViewById(R.id.baoliao_item_content);
            hint = itemView.findViewById(R.id.baoliao_item_empty_hint);
        }
    }
}
