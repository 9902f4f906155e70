/*
 * Draws one day's programme list, deciding per row from playingPosition whether it is live, not
 * started or replay, and which row is tinted from selectedPosition. playingPosition is worked out
 * from start times by findPlayingPosition at construction and in setData, or set directly by
 * setPlayingPosition; setData calls TvcastSavListFragment.scheduleNext for the current day's list,
 * setPlayingPosition for any list with a fragment. selectedPosition, once zero or more, overrides
 * the live row for highlighting.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.tvcast.ui.TvcastSavListFragment;
import com.torberio.activity.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一天的节目单：开始时间、节目名和状态。当天的列表（isCurrentList）按时间算出正在直播的节目，
 * 之前的可回看，之后的未开始；其他日期的节目都可回看。点选的节目用主题色标出。
 */
public class TvcastSvaAdapter extends ThemedBaseAdapter {
    private Context context;
    private TvcastSavListFragment fragment;
    private ArrayList<TvcastProgrammeBean.SvaListBean> svaList;
    private ReaderApplication app;
    private boolean isCurrentList;
    /**
     * -1 means no live programme; findPlayingPosition gives -1 for lists of other days.
     */
    private int playingPosition = -1;
    private int selectedPosition = -1;
    /**
     * Cleared by setSelected on the current page or by setAutoScroll; canScroll reads it.
     */
    private boolean autoScroll = true;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isLive, TvcastProgrammeBean.SvaListBean sa);
    }

    public TvcastSvaAdapter(Context context, TvcastSavListFragment fragment, ArrayList<TvcastProgrammeBean.SvaListBean> svaList,
                            ReaderApplication app, boolean isCurrentList) {
        this.context = context;
        this.fragment = fragment;
        this.svaList = svaList;
        // A null app falls back to the application singleton, since getView reads its olderVersion
        // flag.
        this.app = app != null ? app : ReaderApplication.getInstace();
        this.isCurrentList = isCurrentList;
        // Computed here so the first draw already marks the live programme.
        this.playingPosition = findPlayingPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 换成新的节目单（列表本身是页面的 svaList），并重新算出正在播的节目。
     */
    public void setData(List<TvcastProgrammeBean.SvaListBean> list) {
        // When the caller passes the adapter's own list, clearing it first would empty the source
        // before copying, so the copy is skipped and only the recalculation runs.
        if (list != svaList) {
            svaList.clear();
            svaList.addAll(list);
        }
        playingPosition = findPlayingPosition();
        notifyDataSetChanged();
        if (isCurrentList && fragment != null) {
            fragment.scheduleNext();
        }
    }

    /**
     * 当天列表里开始时间不晚于现在的最后一个节目；不是当天列表时为 -1。
     */
    private int findPlayingPosition() {
        if (!isCurrentList || svaList == null) {
            return -1;
        }
        Date now = new Date();
        int playing = -1;
        for (int i = 0; i < svaList.size(); i++) {
            // Start times with seconds are tried first and those with minutes only second; a time
            // neither pattern reads is skipped.
            Date start = DateUtils.parseDate(svaList.get(i).getStartTime(), "yyyy-MM-dd HH:mm:ss");
            if (start == null) {
                start = DateUtils.parseDate(svaList.get(i).getStartTime(), "yyyy-MM-dd HH:mm");
            }
            // The loop keeps overwriting with later matches, so for starts of 08:00, 09:30 and
            // 11:00 at 10:15 it returns 1; a start exactly at now counts as begun.
            if (start != null && !start.after(now)) {
                playing = i;
            }
        }
        return playing;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        // Positions at or past the list size are ignored: nothing is redrawn and scheduleNext is
        // not called.
        if (svaList != null && playingPosition < svaList.size()) {
            this.playingPosition = playingPosition;
            notifyDataSetChanged();
            if (fragment != null) {
                fragment.scheduleNext();
            }
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * 只有当天列表、找到了正在播的节目且没有被用户点选打断时才自动滚动。
     */
    public boolean canScroll() {
        return isCurrentList && autoScroll && playingPosition >= 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 详情页点选节目后同步各天的列表：只有当前这一页标出选中项，其他页清除。
     */
    public void setSelected(int position, boolean isCurrentPage) {
        this.selectedPosition = isCurrentPage ? position : -1;
        // On the current page auto scroll is turned off, so canScroll stays false until
        // setAutoScroll(true).
        if (isCurrentPage) {
            autoScroll = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return svaList == null ? 0 : svaList.size();
    }

    @Override
    public Object getItem(int position) {
        return svaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvcast_sva_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TvcastProgrammeBean.SvaListBean sa = svaList.get(position);
        holder.time.setText(DateUtils.formatTime(sa.getStartTime(), "HH:mm"));
        holder.title.setText(sa.getTitle());
        float textSize = app.olderVersion ? 18f : 15f;
        holder.time.setTextSize(textSize);
        holder.title.setTextSize(textSize);

        // Only the current day's list has live and not-started rows; other days fall through to
        // replay. With playingPosition -1 on the current day every row counts as not started,
        // since each position is greater than -1.
        final boolean isLive = isCurrentList && position == playingPosition;
        final boolean notStarted = isCurrentList && position > playingPosition;
        if (isLive) {
            holder.status.setText("直播中");
        } else if (notStarted) {
            holder.status.setText("未开始");
        } else {
            holder.status.setText("回看");
        }
        int normalColor = context.getResources().getColor(R.color.gray_999999);
        // A selection of zero or more replaces the live row as the tinted one; with none, the live
        // row is tinted.
        boolean highlight = selectedPosition >= 0 ? position == selectedPosition : isLive;
        int color = highlight ? themeColor : normalColor;
        holder.time.setTextColor(color);
        holder.title.setTextColor(color);
        holder.status.setTextColor(color);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未开始的节目不能播放
                if (notStarted || onItemClickListener == null) {
                    return;
                }
                // isLive and sa are the values captured when the row was bound.
                onItemClickListener.onItemClick(position, isLive, sa);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView title;
        TextView status;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.sva_item_time);
            title = (TextView) view.findViewById(R.id.sva_item_title);
            status = (TextView) view.findViewById(R.id.sva_item_status);
        }
    }
}
