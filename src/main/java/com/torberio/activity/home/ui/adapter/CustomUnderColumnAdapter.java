/*
 * Lists the columns of one group, labeling each cell with "+" and the column name, and shows an
 * empty hint only while the list is empty. setColumns must be called before the grid asks for a
 * count, because getCount reads the list without a null check.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.core.cache.CacheManager;

import java.util.ArrayList;

public class CustomUnderColumnAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<NewColumn> columns;
    private String logTag = "CustomUnderColumnAdapter";
    public CacheManager cacheManager;
    private boolean darkMode = false;

    /**
     * Only setColumns updates its visibility, so after editing the list in place, call setColumns
     * again as well as notifyDataSetChanged.
     */
    public TextView emptyHintView;
    /**
     * Used as the fallback group key when CustomAboveColumnAdapter cannot match a removed column's
     * defaultShow to a group.
     */
    public int groupType;

    public CustomUnderColumnAdapter(Context context, boolean darkMode, TextView emptyHint, int groupType) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.darkMode = darkMode;
        this.emptyHintView = emptyHint;
        this.groupType = groupType;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    /**
     * Keeps the caller's list object, so in-place inserts by CustomAboveColumnAdapter show up
     * after notifyDataSetChanged.
     */
    public void setColumns(ArrayList<NewColumn> columns) {
        this.columns = columns;
        emptyHintView.setVisibility(columns.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // Reuses a recycled row and its holder, so every bind sets both text size and text.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.text_item);

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lay_channel_item);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        NewColumn item = this.getItem(position);

        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        holder.titleView.setTextSize(olderVersion ? 16 : 14);
        // The "+" prefix marks the cell as one that can be added.
        holder.titleView.setText("+" + item.columnName);
        return convertView;
    }

    private class ChannelViewHolder {
        private TextView titleView;

        private RelativeLayout itemLayout;
    }
}
