package com.torberio.activity.widget.header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows are grouped under section headers, drawn by StickyHeaderDecoration: rows with
 * the same header id share one header.
 */
public interface HeaderAdapter<T extends RecyclerView.ViewHolder> {

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);

    long getHeaderId(int position);
}
