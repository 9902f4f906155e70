/*
 * Row holder with no fields of its own; its constructor only passes the row view to
 * RecyclerView.ViewHolder.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ColumnSpecialApter$ViewHolder
        extends RecyclerView.ViewHolder {

    protected ColumnSpecialApter$ViewHolder(View itemView) {
        super(itemView);
    }

}
