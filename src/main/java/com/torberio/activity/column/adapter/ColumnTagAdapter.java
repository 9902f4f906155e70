/*
 * Adapts a list of ClassTagBean tags into selectable chips for an adapter-backed list view.
 * setTags marks beans selected from a saved id map and keeps the caller's list. getView styles
 * each chip as selected or unselected. A click flips the bean's isSelect flag in place, reports it
 * to the listener and redraws the list. setTags must run before the adapter is attached, because
 * getCount reads tags.size() and tags starts as null.
 */
package com.torberio.activity.column.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ColumnTagAdapter extends BaseAdapter {
    private String logTag = "CustomUnderColumnAdapter2";
    public CacheManager cacheManager;
    public ArrayList<ClassTagBean> tags;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor, so a later theme change only shows in a newly built adapter.
     */
    private boolean darkMode = false;

    public ColumnTagAdapter(Context context) {
        this.cacheManager = CacheManager.get(ReaderApplication.applicationContext);
        this.context = context;
        inflater = LayoutInflater.from(context);
        darkMode = ReaderApplication.getInstace().isDarkMode;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public ClassTagBean getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    private OnTagSelectListener listener;

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets flags to true and never clears them, so a bean already selected stays selected.
     * Example: id 7 with map {7:"7"} selects, {7:"8"} does not, and a missing key gives null and
     * does not. The beans in the caller's list are mutated.
     */
    public void setTags(ArrayList<ClassTagBean> tags, HashMap<Integer, String> selectHashMap) {
        for (int j = 0; j < tags.size(); j++) {
            ClassTagBean classTagBean = tags.get(j);
            String savePid = selectHashMap.get(classTagBean.id);
            if (("" + classTagBean.id).equals(savePid)) {
                tags.get(j).isSelect = true;
            }
        }

        this.tags = tags;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_item);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.lay_channel_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassTagBean item = getItem(position);
        // Size and background are set again on every bind because a recycled view may still carry
        // the other state.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        holder.titleView.setTextSize(olderVersion ? 16 : 14);
        holder.titleView.setText(item.tagName);
        holder.container.setBackground(null);

        if (tags.get(position).isSelect) {
            holder.titleView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);

            // A new rounded drawable is built on each bind. Its fill is transparent in dark mode
            // and the light button colour otherwise. Its corner radius is the configured dp value,
            // and it has a 0.5dp stroke in dialogColor, the same colour as the text.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(darkMode ? context.getResources().getColor(R.color.transparent) : context.getResources().getColor(R.color.button_bg_color_light));
            drawable.setCornerRadius(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
            drawable.setStroke(DensityUtils.dp2px(context, 0.5f), ReaderApplication.getInstace().dialogColor);
            holder.titleView.setBackground(drawable);
            holder.titleView.setTextColor(ReaderApplication.getInstace().dialogColor);

        } else {
            holder.titleView.setTextColor(context.getResources().getColor(darkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
            holder.titleView.setBackground(context.getResources().getDrawable(R.drawable.border_bg_textview_cornner));
        }

        // The listener captures this bind's position and is replaced on every rebind. With no
        // listener set, a click changes nothing, not even the flag.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean isCheck = tags.get(position).isSelect;
                    tags.get(position).isSelect = !isCheck;
                    listener.onTagSelected(tags.get(position), tags.get(position).isSelect);

                    // Redraws every row so the toggled chip switches between the two styles.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Stored on the row view with setTag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView titleView;
        private RelativeLayout container;
    }

    public interface OnTagSelectListener {
        void onTagSelected(ClassTagBean tag, boolean isSelect);
    }
}
