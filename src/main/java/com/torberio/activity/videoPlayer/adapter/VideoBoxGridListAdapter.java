/*
 * Shows each map entry as a vertical cell built in code, with a 100dp-high centre-cropped cover
 * and a title of up to two lines. Entries are plain string maps read by the keys "title" and
 * "pic1", and setData swaps the whole list and redraws every cell. A click on a cell goes to the
 * optional listener with the clicked view and the holder's current adapter position.
 */
package com.torberio.activity.videoPlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频宫格：每格封面（pic1）和标题，点击交给 OnItemClickListener。
 */
public class VideoBoxGridListAdapter extends RecyclerView.Adapter<VideoBoxGridListAdapter.VideoHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Not final because setData replaces it; a null list shows no cells.
     */
    private ArrayList<HashMap<String, String>> items;
    private final Context context;
    private OnItemClickListener listener;

    public VideoBoxGridListAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setData(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        // A full refresh is needed because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(context, 5);
        item.setPadding(pad, pad, pad, pad);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 100)));
        TextView title = new TextView(context);
        title.setMaxLines(2);
        item.addView(title);
        return new VideoHolder(item, cover, title);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("title"));
        // The placeholder shows while the cover loads. A map without "pic1" passes a null model to
        // Glide, and a map without "title" sets null text.
        Glide.with(context).load(item.get("pic1")).placeholder(R.drawable.holder_big_169).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later inserts and removals.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        VideoHolder(View view, ImageView cover, TextView title) {
            super(view);
            this.cover = cover;
            this.title = title;
        }
    }
}
