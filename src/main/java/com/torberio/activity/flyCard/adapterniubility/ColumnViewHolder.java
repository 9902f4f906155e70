/*
 * Wraps the root view of one pager page, handed to the adapter's onItemCreated and onBindItem
 * hooks.
 */
package com.torberio.activity.flyCard.adapterniubility;

import android.view.View;

/**
 * 栏目 ViewPager 一页的视图。
 */
public class ColumnViewHolder {
    public final View itemView;

    public ColumnViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
