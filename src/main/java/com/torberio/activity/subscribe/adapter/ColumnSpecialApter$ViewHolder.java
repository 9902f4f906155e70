package com.torberio.activity.subscribe.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Package-private, so only classes in this package can refer to it.
 */
class ColumnSpecialApter$ViewHolder
        extends RecyclerView.ViewHolder {

    protected ColumnSpecialApter$ViewHolder() {
        super(null);
    }

}
