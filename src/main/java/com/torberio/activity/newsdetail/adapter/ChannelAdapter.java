/*
 * Lists live-stream lines as plain TextViews built in code, one per liveStreamArray entry, and
 * highlights the entry at selectedPosition with the application's dialogColor. Each setter that
 * changes how rows look (hidden state, full screen, selection) calls notifyDataSetChanged, so
 * every row rebinds. Clicks go through onLineClicked, a protected hook that ChannelBottomAdapter
 * overrides to add its own listener.
 */
package com.torberio.activity.newsdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 直播线路列表（播放器里的竖排）：每项显示线路名（没有名称时为"线路名称 + 序号"），当前线路高亮，
 * 点击把位置交给 OnItemClickListener。
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final Context context;
    /**
     * Held by reference as passed in; getItemCount reads its size at call time.
     */
    protected final ArrayList<LivingResponse.MainEntity.liveStreamArray> lines;
    /**
     * Prefix for unnamed lines. lineName appends the 1-based position, so an unnamed third line
     * reads "线路3".
     */
    protected String channelName = "线路";
    protected int selectedPosition = 0;
    /** 线路栏收起时只显示当前线路 */
    protected boolean channelHidden;
    /** 横屏全屏时文字用白色 */
    protected boolean fullScreen;
    protected OnItemClickListener onItemClickListener;

    public ChannelAdapter(Context context, ArrayList<LivingResponse.MainEntity.liveStreamArray> lines) {
        this.context = context;
        this.lines = lines;
    }

    /**
     * Input for which StringUtils.isEmpty is true is ignored, so the current prefix stays.
     */
    public void setChannelName(String channelName) {
        if (!StringUtils.isEmpty(channelName)) {
            this.channelName = channelName;
        }
    }

    public void setChannelHidden(boolean channelHidden) {
        this.channelHidden = channelHidden;
        notifyDataSetChanged();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setSelectedPosition, including the full rebind.
     */
    public void setCurrentIndex(int position) {
        setSelectedPosition(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * When liveLineName is empty, the name is channelName plus position + 1. Example: position 0
     * with the default prefix gives "线路1".
     */
    protected String lineName(int position) {
        LivingResponse.MainEntity.liveStreamArray line = lines.get(position);
        return StringUtils.isEmpty(line.liveLineName) ? channelName + (position + 1) : line.liveLineName;
    }

    protected void onLineClicked(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout file is used; padding is 10 dp horizontally and 6 dp vertically.
        TextView textView = new TextView(context);
        int padH = DensityUtils.dp2px(context, 10);
        int padV = DensityUtils.dp2px(context, 6);
        textView.setPadding(padH, padV, padH, padV);
        textView.setGravity(Gravity.CENTER);
        return new ChannelHolder(textView);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, final int position) {
        boolean selected = position == selectedPosition;
        holder.name.setText(lineName(position));
        // The selected line uses dialogColor. Other lines are white in full screen and dark gray
        // otherwise.
        holder.name.setTextColor(selected ? ReaderApplication.getInstace().dialogColor : (fullScreen ? Color.WHITE : Color.DKGRAY));
        // With channelHidden set, every row except the selected one is GONE, which leaves only the
        // current line visible.
        holder.itemView.setVisibility(channelHidden && !selected ? View.GONE : View.VISIBLE);
        // The listener captures the position at bind time, so it stays current only because
        // changes here go through full rebinds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLineClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return lines == null ? 0 : lines.size();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChannelHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
