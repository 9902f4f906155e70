/*
 * Builds every 64dp grid cell in code from an image, a delete button in the top end corner and a
 * centred caption. Each bind chooses the look from the path at that position: the two marker
 * strings draw fixed add tiles with captions and no delete button, and any other path is loaded
 * through Glide. Clicks go to one optional OnImageActionListener. The shown code only reads the
 * caller's lists and never notifies itself, so the caller edits the lists and tells the adapter
 * about each change.
 */
package com.torberio.activity.util.multiplechoicealbun.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.util.DensityUtils;

import java.util.List;

/**
 * 发布页的图片/视频九宫格。paths 里的 "camera_default"、"video_default" 是添加图片、添加视频的占位格，
 * 其余为已选文件路径；视频条目显示 videoThumbPaths 里同位置的缩略图。除占位格外每格右上角有删除按钮。
 */
public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.Holder> {

    /**
     * Both callbacks get the position at the moment of the click. onItemClick fires for
     * placeholder and ordinary cells alike, and onRemove comes only from the delete button, which
     * placeholders hide.
     */
    public interface OnImageActionListener {
        void onItemClick(int position);

        void onRemove(int position);
    }

    private static final String CAMERA = "camera_default";
    private static final String VIDEO = "video_default";

    private final Context context;
    private final List<String> paths;
    /**
     * Matched to paths by index. It may be shorter than paths, and a null entry means the path
     * itself is shown.
     */
    private final List<String> videoThumbPaths;
    private OnImageActionListener listener;

    public GridRecyclerAdapter(Context context, List<String> paths, List<String> videoThumbPaths) {
        this.context = context;
        this.paths = paths;
        this.videoThumbPaths = videoThumbPaths;
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells fill the column width and are 64dp tall. The image is inset 4dp on every side, so
        // the 18dp delete button in the corner overlaps the image edge.
        int size = DensityUtils.dp2px(context, 64);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        int margin = DensityUtils.dp2px(context, 4);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ip.setMargins(margin, margin, margin, margin);
        cell.addView(image, ip);
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.btn_circle_delete_dark);
        int d = DensityUtils.dp2px(context, 18);
        cell.addView(delete, new FrameLayout.LayoutParams(d, d, Gravity.TOP | Gravity.END));
        // 占位格上的字：添加图片、添加视频
        TextView word = new TextView(context);
        word.setTextSize(11);
        word.setTextColor(Color.WHITE);
        cell.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new Holder(cell, image, delete, word);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        String path = paths.get(position);
        boolean placeholder = CAMERA.equals(path) || VIDEO.equals(path);
        // Cancels any Glide load still pending on this recycled view, so a late result cannot
        // overwrite the placeholder resource set below.
        Glide.with(context).clear(holder.image);
        if (CAMERA.equals(path)) {
            holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
        } else if (VIDEO.equals(path)) {
            holder.image.setImageResource(R.drawable.ic_topic_discuss_cotent_add_video);
        } else {
            // Example: at position 2 with a thumbnail list of size 2, index 2 is out of range, so
            // the file path itself is loaded; if a non-null thumbnail sits at index 2, that
            // thumbnail is loaded instead.
            String shown = position < videoThumbPaths.size() && videoThumbPaths.get(position) != null ? videoThumbPaths.get(position) : path;
            Glide.with(context).load(shown).into(holder.image);
        }
        holder.delete.setVisibility(placeholder ? View.GONE : View.VISIBLE);
        // Ordinary cells get an empty caption, so a recycled cell never keeps an old add-image or
        // add-video text.
        holder.word.setText(CAMERA.equals(path) ? context.getString(R.string.creation_add_image) : VIDEO.equals(path) ? context.getString(R.string.creation_add_video) : "");
        // The listeners are set again on every bind and read the adapter position only when
        // clicked, so they follow later inserts and removals without a rebind.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null paths list counts as empty.
        return paths == null ? 0 : paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView word;

        Holder(View itemView, ImageView image, ImageView delete, TextView word) {
            super(itemView);
            this.image = image;
            this.delete = delete;
            this.word = word;
        }
    }
}
