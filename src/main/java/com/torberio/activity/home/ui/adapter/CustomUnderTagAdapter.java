/*
 * Lists tag names in the same cell layout that the column group grid uses. setTags must be called
 * before the adapter is attached, because getCount reads the list without a null check. Dark mode
 * is read once, from the application, at construction.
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

/**
 * 定制栏目二级
 */
public class CustomUnderTagAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only through setTags; getItem and getView index straight into it.
     */
    private ArrayList<NewColumn.myTagsBean> tags;
    private String logTag = "CustomUnderColumnAdapter2";
    public CacheManager cacheManager;
    private boolean darkMode = false;

    public CustomUnderTagAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        // Read once here, so a later theme change does not reach this instance.
        this.darkMode = ReaderApplication.getInstace().isDarkMode;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public NewColumn.myTagsBean getItem(int position) {
        return tags.get(position);
    }

    /**
     * Does not notify; call notifyDataSetChanged after replacing the tags of an adapter that is
     * already attached.
     */
    public void setTags(ArrayList<NewColumn.myTagsBean> tags) {
        this.tags = tags;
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
        TagViewHolder holder;
        // Recycled rows reuse their holder, so text size and text are set on every bind.
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.text_item);

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lay_channel_item);

            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        NewColumn.myTagsBean item = this.getItem(position);

        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        holder.titleView.setTextSize(olderVersion ? 16 : 14);
        // Shows the bare tag name, with no "+" prefix.
        holder.titleView.setText(item.tagName);

        return convertView;
    }

    private class TagViewHolder {
        private TextView titleView;
        private RelativeLayout itemLayout;
    }
}
