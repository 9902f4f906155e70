/*
 * Shows a RecyclerView list of videos, each a HashMap read by the keys videoImgUrl and title, with
 * a thumbnail at a ratio near 16/9 and a name. The row at selectedPosition is drawn in the theme
 * color. When showPlayIcon is set, that row also shows a pause or start icon chosen by playing.
 * The owner sets the selection and the playing state and then refreshes the adapter. Taps on a row
 * go to OnItemClickListener, and taps on a name go to OnPlayClickListener along with the current
 * playing flag.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.view.SelfadaptionImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class TvVideoDetailsAdapter extends RecyclerView.Adapter<TvVideoDetailsAdapter.VideoViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> videos;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;
    private final ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private boolean showPlayIcon;

    /**
     * Read both at bind time and at click time: while it is true, the selected row shows
     * video_play_pause and name clicks report true.
     */
    public boolean playing = true;

    public TvVideoDetailsAdapter(Context context, ArrayList<HashMap<String, String>> videos, boolean showPlayIcon) {

        this.context = context;
        this.showPlayIcon = showPlayIcon;
        this.videos = videos;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        HashMap<String, String> video = videos.get(position);
        holder.videoImg.setRatio(1.7778f);
        Glide.with(context).load(video.get("videoImgUrl"))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.holder_big_11)
                .centerCrop().into(holder.videoImg);
        //一键灰化
        if (theme.themeGray ==1){
            GrayUtils.setGray(holder.videoImg);
        }
        if (selectedPosition == position) {
            // theme.themeColor is a color string parsed on every bind; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            holder.videoName.setTextColor(Color.parseColor(theme.themeColor));
            if (showPlayIcon) {
                holder.video_icon.setImageDrawable(playing ? context.getResources().getDrawable(R.drawable.video_play_pause) : context.getResources().getDrawable(R.drawable.video_play_start));
            }
        } else {
            // Unselected rows have their text color and icon reset here, because a recycled holder
            // may come from the previously selected row.
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.videoName.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            } else {
                holder.videoName.setTextColor(Color.BLACK);
            }

            if (showPlayIcon) {
                holder.video_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
            }
        }
        holder.videoName.setText(video.get("title"));
        // The name click handler is installed only when showPlayIcon is set. It reads
        // playClickListener when clicked, so a listener set after binding still receives calls,
        // while position and video are the values captured at this bind.
        if (showPlayIcon) {
            holder.video_icon.setVisibility(View.VISIBLE);
            holder.videoName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playClickListener != null) {
                        playClickListener.onPlayClick(position, playing, video);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_video_details_item, null));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.voideo_img)
        SelfadaptionImageView videoImg;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_icon)
        ImageView video_icon;
    }

    public interface OnPlayClickListener {
        void onPlayClick(int position, boolean state, HashMap<String, String> video);
    }

    private OnPlayClickListener playClickListener;

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    /**
     * Only stores the index; rows repaint after the caller notifies the adapter, for example with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
