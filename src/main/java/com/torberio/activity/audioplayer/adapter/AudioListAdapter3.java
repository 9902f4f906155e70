/*
 * Lists the current playlist's titles in a dialog and colours the playing entry with the
 * application's dialog colour. Tapping an entry makes it current, has AudioPlayerManager play that
 * index with its URL, and redraws. When playerFlag is set, the last row gets offset extra pixels
 * of bottom padding. setOffset changes that gap and redraws.
 */
package com.torberio.activity.audioplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.util.DensityUtils;

import java.util.List;

/**
 * 播放列表对话框：列出当前播放列表，正在播放的一条用主题色，点击切到该条播放。
 * offset 为列表底部留给导航栏的距离。
 */
public class AudioListAdapter3 extends BaseAdapter {

    private final List<AudioColumnsBean.ColumnBean.ListBean> playlist;
    private final Context context;
    /**
     * Index drawn as playing. It is changed only by a tap in this adapter.
     */
    private int currentIndex;
    private int offset;
    /** 播放器是否在底部留出了 offset */
    private final boolean playerFlag;

    public AudioListAdapter3(List<AudioColumnsBean.ColumnBean.ListBean> playlist, Context context, int currentIndex, int offset, boolean playerFlag) {
        this.playlist = playlist;
        this.context = context;
        this.currentIndex = currentIndex;
        this.offset = offset;
        this.playerFlag = playerFlag;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlist == null ? 0 : playlist.size();
    }

    @Override
    public Object getItem(int position) {
        return playlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, and otherwise builds a new one.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dp2px(context, 14);
        // Only the last row gets the extra gap. For example, pad 42px and offset 100 give 142px of
        // bottom padding on the last row and 42px on the others.
        int bottom = playerFlag && position == getCount() - 1 ? pad + offset : pad;
        title.setPadding(pad, pad, pad, bottom);
        final AudioColumnsBean.ColumnBean.ListBean item = playlist.get(position);
        title.setText(item.getTitle());
        title.setTextColor(position == currentIndex ? ReaderApplication.getInstace().dialogColor : Color.DKGRAY);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AudioPlayerManager.canPlayWithNetwork()) {
                    return;
                }
                // Set before notifyDataSetChanged, so the redraw already colours the tapped row as
                // playing.
                currentIndex = position;
                AudioPlayerManager.getInstance().playAt(position, item.getAudioUrl());
                notifyDataSetChanged();
            }
        });
        return title;
    }
}
