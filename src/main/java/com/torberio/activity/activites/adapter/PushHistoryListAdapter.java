/*
 * Shows a list of pushed items, each a map of strings, as rows of title and publish time.
 * onBindViewHolder reads the title and publishTime keys and formats the time by rules from the
 * news list setting in configBean. A row click first hands the item to a new SubAdapter for
 * handling and then notifies the optional listener.
 */
package com.torberio.activity.activites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PushHistoryListAdapter extends RecyclerView.Adapter<PushHistoryListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Each row displays only the title and publishTime entries, but the whole map is passed on
     * when the row is clicked.
     */
    private ArrayList<HashMap<String, String>> items;

    private OnItemClickListener onItemClickListener = null;

    public PushHistoryListAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HashMap<String, String> item = items.get(position);
        if (item != null) {
            String title = item.get("title");
            holder.title.setText(title);
            // Both settings are read from configBean on every bind, so a change there shows on the
            // next bind.
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String publishTime = item.get("publishTime");
            // A null or empty publishTime skips formatting and is set as it is.
            if (publishTime != null && !publishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    // With the unified format on, a value that contains T and ends with Z goes to
                    // formatUtcTime, and any other value goes to formatTime, both using
                    // unifyPatternFormat. With the unified format off, formatPublishTime alone
                    // decides the output.
                    if (publishTime.contains("T") && publishTime.endsWith("Z")) {//utc时间
                        publishTime = DateUtils.formatUtcTime(publishTime, unifyPatternFormat);
                    } else {
                        publishTime = DateUtils.formatTime(publishTime, unifyPatternFormat);
                    }
                } else {
                    publishTime = DateUtils.formatPublishTime(publishTime);
                }
            }
            holder.time.setText(publishTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh SubAdapter is made on each click and given only the context before
                    // handleItemClick runs with a null first argument. The listener is told only
                    // after that call returns.
                    SubAdapter subAdapter = new SubAdapter();
                    subAdapter.context = context;
                    subAdapter.handleItemClick(null, item);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.push_list_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the title and time fields from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
