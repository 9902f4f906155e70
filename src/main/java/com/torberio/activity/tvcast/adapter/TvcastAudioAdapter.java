/*
 * Shows column items as images in a RecyclerView, each loaded from imgUrl over a circle background
 * view. Items with customFlag set keep their slot but hide both images and take no clicks. Other
 * items show and load their image, and report clicks with the item and its bound position through
 * AudioItemClickListener. A null list counts as empty.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

public class TvcastAudioAdapter extends RecyclerView.Adapter<TvcastAudioAdapter.AudioViewHolder> {
    private ArrayList<ColumnClassifyResponse.ColumnsBean> items;
    private int columnCount;
    private Context context;
    private AudioItemClickListener listener = null;

    public TvcastAudioAdapter(ArrayList<ColumnClassifyResponse.ColumnsBean> items, int columnCount, Context context) {
        this.items = items;
        this.columnCount = columnCount;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull TvcastAudioAdapter.AudioViewHolder holder, int position) {
        ColumnClassifyResponse.ColumnsBean item = items.get(position);
        // A null entry returns early and leaves the holder's views and click listener as an
        // earlier bind set them.
        if (item == null) {
            return;
        }


        if (item.customFlag) {
            // INVISIBLE rather than GONE keeps the cell's size. The click listener is cleared
            // because a recycled holder may still carry one from a normal item.
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.bgCircleView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.bgCircleView.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.imgUrl)
                    .placeholder(R.drawable.holder_11)
                    .into(holder.imageView);

            //一键灰化
            if (ReaderApplication.getInstace().isOneKeyGray){
                GrayUtils.setGray(holder.imageView);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnItemClickListener may be called
                    // after binding.
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item RecyclerView layout
        // params without adding it to the parent.
        View hader = LayoutInflater.from(context).inflate(R.layout.tvcast_audio_item_layout, parent, false);
        return new AudioViewHolder(hader);
    }

    public void setOnItemClickListener(AudioItemClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView bgCircleView;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            bgCircleView = itemView.findViewById(R.id.bg_circle);
        }
    }

    public interface AudioItemClickListener {
        void onItemClick(ColumnClassifyResponse.ColumnsBean audio, int index);
    }
}
