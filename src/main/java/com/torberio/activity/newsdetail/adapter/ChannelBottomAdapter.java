/*
 * Reuses ChannelAdapter's binding and adds per-item left margins plus a second click listener. On
 * a click, OnChannelSelectListener is told first, then the inherited OnItemClickListener through
 * super.onLineClicked.
 */
package com.torberio.activity.newsdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.newsdetail.bean.LivingResponse;

import java.util.ArrayList;

/**
 * 直播线路列表（播放器下方的横排）：与 ChannelAdapter 相同，另可设线路间距、首项左边距，
 * 点击同时通知 OnChannelSelectListener。
 */
public class ChannelBottomAdapter extends ChannelAdapter {

    public interface OnChannelSelectListener {
        void onChannelSelected(int position);
    }

    private OnChannelSelectListener onChannelSelectListener;
    private int itemSpacing;
    private int itemMargin;

    public ChannelBottomAdapter(Context context, ArrayList<LivingResponse.MainEntity.liveStreamArray> lines) {
        super(context, lines);
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.onChannelSelectListener = listener;
    }

    /** 线路之间的间距（像素） */
    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
        notifyDataSetChanged();
    }

    /** 第一条线路的左边距（像素） */
    public void setItemMargin(int margin) {
        this.itemMargin = margin;
        notifyDataSetChanged();
    }

    /**
     * Order matters: the channel-select listener runs before the item-click listener. Either one
     * may be null and is then skipped.
     */
    @Override
    protected void onLineClicked(int position) {
        if (onChannelSelectListener != null) {
            onChannelSelectListener.onChannelSelected(position);
        }
        super.onLineClicked(position);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // New LayoutParams are set on every bind, so margins follow the current values after the
        // rebind that each setter triggers. Example: itemMargin 20 and itemSpacing 8 put 20 px
        // left of the first line and 8 px left of each later one.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = position == 0 ? itemMargin : itemSpacing;
        holder.itemView.setLayoutParams(params);
    }
}
