/*
 * Base RecyclerView adapter that keeps its own list of items, which subclasses read through
 * getItem.
 */
package com.torberio.activity.memberCenter.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 数据适配器基类
 */

public abstract class ListDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> items = new ArrayList<T>();

    public ListDataAdapter() {
        super();
        // Stable ids come from getItemId, which returns each item's hashCode.
        setHasStableIds(true);
    }

    public void setItems(Collection<T> list) {
        // A null list is ignored and the current items stay; otherwise the items are replaced by a
        // copy and the view is refreshed.
        if(null==list) return;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }
}
