/*
 * Shows a column's programmes as title and duration rows and highlights the one the player is on.
 * Tapping a row makes the whole list the player's playlist, plays that position's audio, redraws
 * the rows so the highlight moves, and then reports the tap through OnItemClickListener.
 * Highlighting compares each item's file id with AudioPlayerManager.currentFileId at bind time.
 * The public destroyed flag turns highlighting off for all rows.
 */
package com.torberio.activity.audioplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.util.DensityUtils;

import java.util.List;

/**
 * 音频栏目头部的节目列表：点击播放该节目（整个列表作为播放列表），并交给 OnItemClickListener 统计；
 * 正在播放的节目用主题色。页面销毁后（destroyed）不再高亮。
 */
public class AudioHeaderAdapter extends RecyclerView.Adapter<AudioHeaderAdapter.ItemHolder> {

    /**
     * Called after playback has been started, with the adapter position and the item that was
     * bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean item);
    }

    private final List<AudioColumnsBean.ColumnBean.ListBean> items;
    private final Context context;
    /**
     * When true, the playing row is drawn grey instead of in themeColor.
     */
    private final boolean gray;
    private final int themeColor;
    /** 列表样式（栏目 childColumnRadio） */
    private final int ratio;
    /**
     * Set by the owner. While true, no row is treated as playing.
     */
    public boolean destroyed;
    private OnItemClickListener listener;

    public AudioHeaderAdapter(List<AudioColumnsBean.ColumnBean.ListBean> items, Context context, boolean gray, int themeColor, int ratio) {
        this.items = items;
        this.context = context;
        this.gray = gray;
        this.themeColor = themeColor;
        this.ratio = ratio;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(context, 12);
        item.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        item.addView(title);
        TextView info = new TextView(context);
        info.setTextSize(12);
        item.addView(info);
        return new ItemHolder(item, title, info);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final AudioColumnsBean.ColumnBean.ListBean item = items.get(position);
        boolean playing = !destroyed && AudioPlayerManager.currentFileId == item.getFileID();
        holder.title.setText(item.getTitle());
        // Colour choice: not playing gives black; playing with gray set gives grey; playing
        // otherwise gives themeColor.
        holder.title.setTextColor(playing ? (gray ? Color.GRAY : themeColor) : Color.BLACK);
        holder.info.setText(item.getAudioTime() == null ? "" : item.getAudioTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is read at click time, because the bound position
                // can be stale. It is -1 when the holder is no longer bound, and then the tap is
                // ignored, as it is when the network check refuses playback.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || !AudioPlayerManager.canPlayWithNetwork()) {
                    return;
                }
                // The full list becomes the playlist, so next and previous stay inside this
                // column. playAt then selects the tapped index with its URL.
                AudioPlayerManager.getInstance().setPlaylist(items);
                AudioPlayerManager.getInstance().playAt(pos, item.getAudioUrl());
                // 与 AudioPlayerManager 播放一条时一样：换好地址后开始播放
                AudioPlayerManager.getInstance().togglePlay(false);
                // Rebinds every row so the new current file id moves the highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(pos, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        ItemHolder(View view, TextView title, TextView info) {
            super(view);
            this.title = title;
            this.info = info;
        }
    }
}
