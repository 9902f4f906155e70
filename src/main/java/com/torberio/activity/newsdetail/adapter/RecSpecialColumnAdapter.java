/*
 * Shows each recommended column as a vertical item built in code: a 64 dp square image loaded with
 * Glide above a one-line name of the same width. A click packs the bean's title, column ID, file
 * ID and image URL into a string map and passes it to ArticleNavigator.openSpecialNews, which
 * opens that special.
 */
package com.torberio.activity.newsdetail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.newsdetail.bean.RecSubColumnsTypeBean;
import com.torberio.activity.util.DensityUtils;
import com.zalratec.activity.common.ArticleNavigator;

import java.util.HashMap;
import java.util.List;

/**
 * 专题页顶部横向的推荐专题：图标加名称，点击打开该专题。
 */
public class RecSpecialColumnAdapter extends RecyclerView.Adapter<RecSpecialColumnAdapter.RecHolder> {

    private final Context context;
    /**
     * Held by reference; getItemCount treats null as empty.
     */
    private final List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> items;

    public RecSpecialColumnAdapter(Context context, List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // One size serves as the icon's width and height and as the name's width, so long names
        // are cut to one line within 64 dp.
        int size = DensityUtils.dp2px(context, 64);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        final RecSubColumnsTypeBean.RecSubListBean.RecSubsBean bean = items.get(position);
        holder.name.setText(bean.columnName);
        // The placeholder drawable shows until the image loads.
        Glide.with(context).load(bean.imgUrl).placeholder(R.drawable.holder_big_11).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is built at click time from the bean captured at bind. columnID is
                // turned into text by concatenation, while fileID and imgUrl are stored as they
                // are.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", bean.columnName);
                map.put("linkID", bean.columnID + "");
                map.put("fileID", bean.fileID);
                map.put("pic1", bean.imgUrl);
                ArticleNavigator.openSpecialNews(context, map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps direct references to the icon and name, so binding never searches the view tree.
     */
    static class RecHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        RecHolder(View view, ImageView icon, TextView name) {
            super(view);
            this.icon = icon;
            this.name = name;
        }
    }
}
