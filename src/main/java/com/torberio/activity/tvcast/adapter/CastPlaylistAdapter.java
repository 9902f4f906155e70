/*
 * Rows come from playList, but which row is playing and what a tap does are both taken from the
 * AudioPlayerController singleton. getView colors each row by comparing its position with
 * controller.currentIndex and checks isBeforeNow on its time; a tap on any other row writes the
 * new index back to the controller, starts playback through it, redraws the list and dismisses the
 * controller's playlist dialog if it is showing.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 广电播放器的播放列表弹窗：节目时间和标题，当前播放的一项用主题色标出；点击未开始的节目只提示，
 * 其余切换到该节目播放并关闭弹窗。
 */
public class CastPlaylistAdapter extends ThemedBaseAdapter {
    private ArrayList<CastPlayerDataBean> playList;
    private Context context;
    private int currentIndex;
    private int themeColor;
    private int showType;

    public CastPlaylistAdapter(ArrayList<CastPlayerDataBean> playList, Context context, int currentIndex, int themeColor, boolean gray) {
        this.playList = playList;
        this.context = context;
        this.currentIndex = currentIndex;
        // With gray set, the passed theme color is replaced by the one-key grey resource, so the
        // playing row is drawn grey.
        this.themeColor = gray ? context.getResources().getColor(R.color.one_key_grey) : themeColor;
    }

    public void setShowType(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playList == null ? 0 : playList.size();
    }

    @Override
    public Object getItem(int position) {
        return playList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in the view tag instead of looking the views up
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cast_playlist_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CastPlayerDataBean bean = playList.get(position);
        final AudioPlayerController controller = AudioPlayerController.getInstance();
        holder.title.setText(bean.title);
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item.
        if (StringUtils.isEmpty(bean.articleTime)) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtils.formatTime(bean.articleTime, "HH:mm"));
        }
        // Computed once at bind time and captured by the click listener below.
        final boolean notStarted = controller.isBeforeNow(bean.articleTime);
        int color;
        // The playing row always gets themeColor, even if it has not started; other rows are grey
        // when not started and dark otherwise.
        if (position == controller.currentIndex) {
            color = themeColor;
        } else {
            color = context.getResources().getColor(notStarted ? R.color.gray_999999 : R.color.text_color_333);
        }
        holder.title.setTextColor(color);
        holder.time.setTextColor(color);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notStarted) {
                    ToastUtils.show("节目尚未开始");
                    return;
                }
                // Both indexes are set before notifyDataSetChanged so the redraw moves the theme
                // color to the tapped row.
                controller.currentIndex = position;
                currentIndex = position;
                controller.playCurrent(null);
                notifyDataSetChanged();
                if (controller.playListDialog != null && controller.playListDialog.isShowing()) {
                    controller.playListDialog.dismiss();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView time;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.cast_playlist_title);
            time = (TextView) view.findViewById(R.id.cast_playlist_time);
        }
    }
}
