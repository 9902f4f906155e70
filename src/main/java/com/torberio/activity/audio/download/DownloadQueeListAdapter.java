/*
 * Shows a list of MyDownloadBean entries with tap-to-select and keeps the chosen ones in the
 * public selectedList. Each row's state comes from DownloadManager by the bean's id. An entry with
 * any download status other than STATUS_NONE cannot be selected and shows its status text instead
 * of a checkbox. Every selection change redraws the whole list and calls the activity's
 * setBottomNumberHint, passing true only from selectAll.
 */
package com.torberio.activity.audio.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.download.core.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量下载的选集列表：勾选框、标题、时长、大小和发布时间。已在下载队列里的音频显示其状态，不能再勾选；
 * 勾选变化后由页面刷新底部的已选提示。
 */
public class DownloadQueeListAdapter extends RecyclerView.Adapter<DownloadQueeListAdapter.QueeViewHolder> {
    /**
     * Never null, because a null argument becomes an empty list, so getItemCount and selectAll
     * need no null check.
     */
    private List<MyDownloadBean> items;
    private int dialogColor;
    private Context context;
    private DownloadQueeActivity activity;
    /**
     * Public and shared with the activity. It holds the bean objects themselves, so contains and
     * remove depend on how MyDownloadBean defines equals.
     */
    public ArrayList<MyDownloadBean> selectedList = new ArrayList<>();

    public DownloadQueeListAdapter(List<MyDownloadBean> items, int dialogColor, Context context, DownloadQueeActivity activity) {
        this.items = items != null ? items : new ArrayList<MyDownloadBean>();
        this.dialogColor = dialogColor;
        this.context = context;
        this.activity = activity;
    }

    /**
     * 下载队列里的状态；没有任务时为 STATUS_NONE。
     */
    private long statusOf(MyDownloadBean bean) {
        // Queries the download manager on every call, so the status is the one current at bind or
        // select time rather than a cached value.
        return DownloadManager.getInstance().getDownloadStatus(bean.id);
    }

    /**
     * Selects only entries that have no download task. For example, with five items of which two
     * are already downloading or finished, selectedList ends up holding the other three.
     */
    public void selectAll() {
        selectedList.clear();
        for (MyDownloadBean bean : items) {
            if (statusOf(bean) == DownloadTask.STATUS_NONE) {
                selectedList.add(bean);
            }
        }
        notifyDataSetChanged();
        if (activity != null) {
            activity.setBottomNumberHint(true);
        }
    }

    public void clearSelection() {
        selectedList.clear();
        notifyDataSetChanged();
        if (activity != null) {
            activity.setBottomNumberHint(false);
        }
    }

    @NonNull
    @Override
    public QueeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QueeViewHolder(LayoutInflater.from(context).inflate(R.layout.download_quee_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QueeViewHolder holder, int position) {
        final MyDownloadBean bean = items.get(position);
        holder.title.setText(bean.title);
        holder.info.setText((bean.audioTime == null ? "" : bean.audioTime) + "  " + (bean.audioSize == null ? "" : bean.audioSize)
                + "  " + (bean.publishTime == null ? "" : bean.publishTime));
        long status = statusOf(bean);
        if (status != DownloadTask.STATUS_NONE) {
            // A bean chosen before its task appeared leaves the selection the next time its row is
            // bound.
            selectedList.remove(bean);
            holder.checkbox.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(status == DownloadTask.STATUS_FINISHED ? "已下载"
                    : status == DownloadTask.STATUS_DOWNLOADING ? "下载中"
                    : status == DownloadTask.STATUS_PAUSED ? "已暂停"
                    : status == DownloadTask.STATUS_FAILED ? "下载失败" : "等待中");
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_999999));
            // Holders are recycled, so the listener must be cleared here; otherwise a row reused
            // from a selectable entry would keep toggling that old bean.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.status.setVisibility(View.GONE);
        holder.checkbox.setVisibility(View.VISIBLE);
        holder.title.setTextColor(context.getResources().getColor(R.color.text_color_333));
        boolean selected = selectedList.contains(bean);
        // mutate gives this row its own drawable state, so the colour filter does not tint the
        // same cached icon in other rows.
        Drawable icon = context.getResources().getDrawable(selected ? R.drawable.checkbox_select_icon : R.drawable.checkbox_normal_icon).mutate();
        // Selected icons are tinted with the dialogColor passed in; unselected icons get a fixed
        // grey.
        icon.setColorFilter(selected ? dialogColor : Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
        holder.checkbox.setImageDrawable(icon);
        // The listener captures this position's bean, so it is replaced on every bind to keep up
        // with recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.contains(bean)) {
                    selectedList.remove(bean);
                } else {
                    selectedList.add(bean);
                }
                // Redraws every row, which also repeats the status query for each visible entry.
                notifyDataSetChanged();
                if (activity != null) {
                    activity.setBottomNumberHint(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class QueeViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        TextView title;
        TextView info;
        TextView status;

        QueeViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.download_quee_checkbox);
            title = itemView.findViewById(R.id.download_quee_title);
            info = itemView.findViewById(R.id.download_quee_info);
            status = itemView.findViewById(R.id.download_quee_status);
        }
    }
}
