/*
 * Lists the albums (sub-columns) of an audio column with a cover, name and description, optionally
 * followed by the read count. Tapping an album starts AudioContentActivity with the album's
 * display data in a Bundle. parentId, when set through setParentId, is passed as the parent
 * column; otherwise the adapter's own columnId is passed. appendData adds a further page to the
 * same list and redraws.
 */
package com.torberio.activity.audioplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.ui.AudioContentActivity;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频栏目下的专辑（子栏目）列表：封面、名称、简介和阅读数，点击打开专辑节目页。
 */
public class AudioListAdapter2 extends RecyclerView.Adapter<AudioListAdapter2.AlbumHolder> {

    /**
     * The caller's list, used and extended in place by appendData.
     */
    private final ArrayList<AudioColumnsBean.ColumnsBean> albums;
    private final Context context;
    private final int singleChildNum;
    private final int ratio;
    private final String columnId;
    private final int showPubTime;
    private final int showReadCount;
    /**
     * Empty by default, which makes the click handler fall back to columnId.
     */
    private String parentId = "";

    public AudioListAdapter2(ArrayList<AudioColumnsBean.ColumnsBean> albums, Context context, int singleChildNum, int ratio,
                             String columnId, int showPubTime, int showReadCount) {
        this.albums = albums;
        this.context = context;
        this.singleChildNum = singleChildNum;
        this.ratio = ratio;
        this.columnId = columnId;
        this.showPubTime = showPubTime;
        this.showReadCount = showReadCount;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void appendData(List<AudioColumnsBean.ColumnsBean> more) {
        // more must not be null, because addAll throws on null.
        albums.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Horizontal row: a 70dp square centre-cropped cover, then a column holding the name and a
        // description of at most two lines, both padded by 10dp.
        LinearLayout item = new LinearLayout(context);
        int pad = DensityUtils.dp2px(context, 10);
        item.setPadding(pad, pad, pad, pad);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DensityUtils.dp2px(context, 70);
        item.addView(cover, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(context);
        texts.addView(name);
        TextView desc = new TextView(context);
        desc.setTextSize(12);
        desc.setMaxLines(2);
        texts.addView(desc);
        item.addView(texts);
        return new AlbumHolder(item, cover, name, desc);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        final AudioColumnsBean.ColumnsBean album = albums.get(position);
        holder.name.setText(album.getColumnName());
        String desc = album.getDescription() == null ? "" : album.getDescription();
        // The read count is appended only when showReadCount is 1 and the count is present. For
        // example, "Intro" with 1234 reads shows "Intro  1234".
        if (showReadCount == 1 && album.getCountClick() != null) {
            desc = desc + "  " + album.getCountClick();
        }
        holder.desc.setText(desc);
        // Glide shows holder_big_11 until the cover loads, and keeps it if the load fails.
        Glide.with(context).load(album.getColLifeBg()).placeholder(R.drawable.holder_big_11).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is stored under a fixed key. Renaming a key changes what the opened
                // page receives under that name.
                Intent intent = new Intent(context, AudioContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ratio", ratio);
                bundle.putString("topImgUrl", album.getColLifeBg());
                bundle.putString("topTitle", album.getColumnName());
                bundle.putString("clickCount", album.getCountClick());
                bundle.putString("total", album.getTotal());
                bundle.putString("columnName", album.getColumnName());
                bundle.putString("description", album.getDescription());
                bundle.putInt("allowShare", album.getAllowShare());
                bundle.putInt("ShowColRead", album.getShowColRead());
                bundle.putInt("ShowColPubTime", album.getShowColPubTime());
                // The column id is stored as a string, built by string concatenation.
                bundle.putString("columnID", album.getColumnID() + "");
                // A null or empty parentId sends columnId instead. For example, parentId "" with
                // columnId "12" sends "12", and parentId "7" sends "7".
                bundle.putString("parentColumnID", parentId != null && !parentId.isEmpty() ? parentId : columnId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return albums == null ? 0 : albums.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView desc;

        AlbumHolder(View view, ImageView cover, TextView name, TextView desc) {
            super(view);
            this.cover = cover;
            this.name = name;
            this.desc = desc;
        }
    }
}
