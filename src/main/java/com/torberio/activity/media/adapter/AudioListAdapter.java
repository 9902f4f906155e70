/*
 * Binds an album's episode list to rows built in code and starts playback of a tapped row through
 * AudioPlayerManager. The adapter keeps the caller's list by reference: it reads that list for its
 * rows and passes the same list to the player as the playlist, so changes the owner makes show up
 * on the next bind. playItem is the one path into playback: row clicks call it with fromUser true,
 * and other callers can use false. After each play it redraws every row, so the highlight follows
 * AudioPlayerManager.currentFileId.
 */
package com.torberio.activity.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;

/**
 * 音频专辑的节目列表：标题、发布时间（showColPubTime 为 1 时）与阅读数（showColRead 为 1 时），
 * 正在播放的一条用主题色。点击播放该条（整张列表作为播放列表）并交给 OnItemClickListener 统计。
 * 列表播放过后 isSwipeEnabled 为 true，专辑页的播放键据此续播而不是从头播放。
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.EpisodeHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean item);
    }

    private final ArrayList<AudioColumnsBean.ColumnBean.ListBean> articles;
    private final Context context;
    /** 倒序显示时序号从大到小 */
    private final boolean reversed;
    private final int themeColor;
    private final int ratio;
    private final Fragment fragment;
    private int showColPubTime;
    private int showColRead;
    /**
     * Set only in playItem; once any item has played through this adapter it stays true.
     */
    public boolean isSwipeEnabled;
    private OnItemClickListener listener;

    public AudioListAdapter(ArrayList<AudioColumnsBean.ColumnBean.ListBean> articles, Context context, boolean reversed, int themeColor,
                            int ratio, Fragment fragment, int showColPubTime, int showColRead) {
        this.articles = articles;
        this.context = context;
        this.reversed = reversed;
        this.themeColor = themeColor;
        this.ratio = ratio;
        this.fragment = fragment;
        this.showColPubTime = showColPubTime;
        this.showColRead = showColRead;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowColPubTime(int showColPubTime) {
        this.showColPubTime = showColPubTime;
    }

    public void setShowColRead(int showColRead) {
        this.showColRead = showColRead;
    }

    /** 播放第 position 条；fromUser 为 true 时同时交给 OnItemClickListener */
    public void playItem(int position, boolean fromUser) {
        // An out-of-range position, or a network state that AudioPlayerManager rejects, ends the
        // call without touching the player or the listener.
        if (position < 0 || position >= articles.size() || !AudioPlayerManager.canPlayWithNetwork()) {
            return;
        }
        AudioColumnsBean.ColumnBean.ListBean item = articles.get(position);
        // The whole list becomes the playlist, so position here is also the player's index for
        // this item.
        AudioPlayerManager.getInstance().setPlaylist(articles);
        AudioPlayerManager.currentColumnId = item.getColumnID();
        AudioPlayerManager.getInstance().playAt(position, item.getAudioUrl());
        // 与 AudioPlayerManager 播放一条时一样：换好地址后开始播放
        AudioPlayerManager.getInstance().togglePlay(false);
        isSwipeEnabled = true;
        // A full redraw is used because both the previously playing row and the new one change
        // color.
        notifyDataSetChanged();
        if (fromUser && listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a vertical layout with 12 dp padding on every side, holding the title and a
        // 12 sp info line.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(context, 12);
        item.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        item.addView(title);
        TextView info = new TextView(context);
        info.setTextSize(12);
        item.addView(info);
        return new EpisodeHolder(item, title, info);
    }

    @Override
    public void onBindViewHolder(final EpisodeHolder holder, final int position) {
        AudioColumnsBean.ColumnBean.ListBean item = articles.get(position);
        // With 10 items, position 0 shows 10 when reversed and 1 otherwise; position 9 shows 1 or
        // 10.
        int number = reversed ? articles.size() - position : position + 1;
        holder.title.setText(number + ". " + item.getTitle());
        // The row whose file id equals the player's current file id gets the theme color; every
        // other row is black.
        holder.title.setTextColor(AudioPlayerManager.currentFileId == item.getFileID() ? themeColor : Color.BLACK);
        StringBuilder info = new StringBuilder();
        // The info line joins up to three parts: the publish time, the play count followed by
        // "播放", and the duration. Parts are separated by two spaces, and trim drops the spaces
        // left at either end when the first or last part is missing; with only a duration, for
        // example, the leading spaces go.
        if (showColPubTime == 1 && item.getPublishTime() != null) {
            info.append(item.getPublishTime()).append("  ");
        }
        if (showColRead == 1) {
            info.append(item.getCountClick()).append("播放");
        }
        if (item.getAudioTime() != null) {
            info.append("  ").append(item.getAudioTime());
        }
        holder.info.setText(info.toString().trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // XRecyclerView 的适配器位置含头部，这里用本条在节目列表里的下标
                playItem(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles == null ? 0 : articles.size();
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        EpisodeHolder(View view, TextView title, TextView info) {
            super(view);
            this.title = title;
            this.info = info;
        }
    }
}
